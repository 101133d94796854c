/*
 * Shows tracks as RecyclerView cards with circular art, title, artist, duration, a favorite heart
 * and a download button. Each bind copies the favorite state from FavoritesStore into
 * Track.selected and sets the heart, which TracksFavoriteListener later reads and flips. A card
 * tap goes to TracksClickListener. A download tap starts the chain of listener, prompt, confirm
 * and callback, which ends by showing this adapter's reward ad and downloading. setSongs replaces
 * the list contents and refreshes all cards.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.RewardAd;
import app.db.FavoritesStore;
import app.model.Track;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.TracksHolder> {

    ArrayList<Track> songs = new ArrayList<>();
    /**
     * Starts at -1 and is passed to PlayerManager.playTracks, narrowed to int, on card taps.
     */
    long lastId = -1;
    Activity activity;
    /**
     * One reward ad per adapter, shared by every card's download chain.
     */
    RewardAd rewardAd;
    /**
     * Starts at 1 and goes unchanged to PlayerManager.playTracks.
     */
    int viewMode = 1;
    public TracksAdapter(Activity activity) {
        this.activity = activity;
        rewardAd = new RewardAd(this.activity);

    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(TracksHolder holder, int position) {
        try {
            Track song = songs.get(position);
            holder.title.setText(""+song.getTrackTitle());
            String artistName = song.getArtistName();
            // Null, the literal text "null" in any letter case, and the empty string all fall back
            // to "- - -"; for example, "NULL" shows "- - -", while "Various" shows as is.
            if (artistName != null && !artistName.equalsIgnoreCase("null")
                    && !artistName.equalsIgnoreCase("")){
                holder.album.setText(artistName);
            }else{
                holder.album.setText("- - -");
            }

            // Concatenation turns a null duration into the text "null".
            holder.duration.setText(""+song.getTrackDuration());
            String log;
            FavoritesStore favoritesStore = FavoritesStore.getInstance(activity);
            // The store, not the flag left on the Track, decides the heart, and the flag is
            // overwritten to match the store.
            if (favoritesStore.isFavorite(song)){
                holder.favoriteButton.setImageResource(R.drawable.ic_favorite_active);
                song.selected = true;
                log = "SONG_"+song.getTrackTitle()
                        +"_ID_"+song.getTrackId()
                        +"_FAV_"+"true";
            }else{
                holder.favoriteButton.setImageResource(R.drawable.ic_favorite_inactive);
                song.selected = false;
                log = "SONG_"+song.getTrackTitle()
                        +"_FAV_"+"false";
            }
            Log.e("TRACKFAV", log);
            // Listeners are set on every bind because a recycled holder still carries the
            // listeners of its previous track.
            holder.favoriteButton.setOnClickListener(new TracksFavoriteListener(this, song, holder));
            holder.card.setOnClickListener(new TracksClickListener(this, position));
            holder.downloadButton.setOnClickListener(new TracksDownloadListener(this, song));
            Glide.with(activity).load(song.getTrackImageFile())
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_default_album_art))
                    .into(holder.albumArt);
        } catch (Exception e) {
            // Any failure is printed, and the card keeps what was set before the failure.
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
    public TracksAdapter.TracksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the item's layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_track, parent, false);
        return new TracksHolder(view);
    }

    public class TracksHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public CircleImageView albumArt;
        public TextView title;
        public TextView album;
        public TextView duration;
        public ImageView favoriteButton;
        public ImageView downloadButton;

        public TracksHolder(View v) {
            super(v);
            card = (CardView) v.findViewById(R.id.cvMain);
            albumArt = (CircleImageView) v.findViewById(R.id.ivThumbSong);
            title = (TextView) v.findViewById(R.id.tvTrackTitle);
            album = (TextView) v.findViewById(R.id.tvTrackAlbum);
            duration = (TextView) v.findViewById(R.id.tvTrackDuration);
            favoriteButton = (ImageView) v.findViewById(R.id.ivFavorite);
            downloadButton = (ImageView) v.findViewById(R.id.ivDownload);
        }
    }
}
