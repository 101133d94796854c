/*
 * Lists tracks in a RecyclerView as cards with image, title, artist and a favorite heart. Each
 * bind reads the favorite state from FavoritesStore into Track.selected, sets the heart to match
 * and wires FavoritesFavoriteListener, which flips that same flag. A card tap goes to
 * FavoritesClickListener, which reads songs, lastId and viewMode from this adapter. Unfavoriting a
 * track changes only its heart; setSongs must be called again to drop the track from the list.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.db.FavoritesStore;
import app.model.Track;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.views.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoritesHolder> {

    ArrayList<Track> songs = new ArrayList<>();
    /**
     * Starts at -1 and is handed to PlayerManager.playTracks, narrowed to int, on card taps.
     */
    long lastId = -1;
    /**
     * Starts at 1 and goes unchanged to PlayerManager.playTracks.
     */
    int viewMode = 1;
    Activity activity;
    public FavoritesAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(FavoritesHolder holder, int position) {
        try {
            Track song = songs.get(position);
            holder.title.setText(""+song.getTrackTitle());
            holder.artist.setText(song.getArtistName());
            // The listener keeps the position, not the track, and looks the track up again on tap.
            holder.card.setOnClickListener(new FavoritesClickListener(this, position));
            // song.selected is refreshed from the store, as in TracksAdapter, so heart and click agree.
            song.selected = FavoritesStore.getInstance(activity).isFavorite(song);
            holder.favoriteButton.setImageResource(song.selected ? R.drawable.ic_favorite_active : R.drawable.ic_favorite_inactive);
            holder.favoriteButton.setOnClickListener(new FavoritesFavoriteListener(this, song, holder));
            // With no image file the previous art is cleared for the placeholder.
            if (song.getTrackImageFile()!= null){
                Glide.with(activity).load(song.getTrackImageFile())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_default_album_art))
                        .into(holder.image);
            } else {
                Glide.with(activity).clear(holder.image);
                // Clearing first stops a Glide load still running for a recycled card from later
                // overwriting the default art.
                holder.image.setImageResource(R.drawable.bg_default_album_art);
            }
        } catch (Exception e) {
            // Any failure is printed, and the card keeps the values already set.
            e.printStackTrace();
        }
    }

    public void setSongs(List<Track> list) {
        try {
            this.songs.clear();
            this.songs.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public FavoritesAdapter.FavoritesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_favorites, parent, false);
        return new FavoritesHolder(view);
    }

    public class FavoritesHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public SquareImageView image;
        public TextView title;
        public TextView artist;
        /**
         * Package-private, unlike the other views; FavoritesFavoriteListener in the same package
         * sets its image.
         */
        ImageView favoriteButton;

        public FavoritesHolder(View v) {
            super(v);
            card = (CardView) v.findViewById(R.id.cvMain);
            image = (SquareImageView) v.findViewById(R.id.ivTrackImage);
            title = (TextView) v.findViewById(R.id.tvTrackTitle);
            artist = (TextView) v.findViewById(R.id.tvTrackArtist);
            favoriteButton = (ImageView) v.findViewById(R.id.ivFavorite);

        }
    }
}
