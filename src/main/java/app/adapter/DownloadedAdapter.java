/*
 * Shows downloaded tracks in a RecyclerView as cards with title, artist, duration and album art.
 * setSongs copies the tracks into the adapter's list and refreshes every card. onBindViewHolder
 * fills a DownloadedHolder and attaches a DownloadedClickListener, which reads songs, lastId and
 * viewMode from this adapter. The rows have no favorite or download buttons.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Track;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.DownloadedHolder> {

    ArrayList<Track> songs = new ArrayList<>();
    /**
     * Starts at -1 and is passed to PlayerManager.playTracks, narrowed to int, by the click
     * listener.
     */
    long lastId = -1;
    int viewMode = 1;
    Activity activity;
    public DownloadedAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(DownloadedHolder holder, int position) {
        try {
            Track song = songs.get(position);
            // Concatenating with "" turns a null title into the text "null".
            holder.title.setText(""+song.getTrackTitle());
            // The album view shows the artist name.
            holder.album.setText(song.getArtistName());
            holder.duration.setText(""+song.getTrackDuration());
            holder.card.setOnClickListener(new DownloadedClickListener(this, position));
            // Album art served by the MediaStore for this track id
            String trackAlbumArtPath = "content://media/external/audio/media/"
                    +song.getTrackId()
                    +"/albumart";
            Glide.with(activity).load(trackAlbumArtPath)
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_default_album_art))
                    .into(holder.albumArt);
        } catch (Exception e) {
            // A failure is printed, and the holder keeps whatever it showed before.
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
    public DownloadedAdapter.DownloadedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView applies the item
        // layout's params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_downloaded, parent, false);
        return new DownloadedHolder(view);
    }

    public class DownloadedHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public CircleImageView albumArt;
        public TextView title;
        public TextView album;
        public TextView duration;

        public DownloadedHolder(View v) {
            super(v);
            card = (CardView) v.findViewById(R.id.cvMain);
            albumArt = (CircleImageView) v.findViewById(R.id.ivThumbSong);
            title = (TextView) v.findViewById(R.id.tvTrackTitle);
            album = (TextView) v.findViewById(R.id.tvTrackAlbum);
            duration = (TextView) v.findViewById(R.id.tvTrackDuration);

        }
    }
}
