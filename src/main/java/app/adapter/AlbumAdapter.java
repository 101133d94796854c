/*
 * Binds each Album in the adapter's own list to one row of the shared track layout. Each holder
 * looks up the row's views once. Each bind sets the title and artist, blanks the duration and has
 * Glide load the album image. setAlbums copies a new list in and redraws every row.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Album;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for a genre's albums, on the downloaded-track row layout; rows have no click
 * listener, since AlbumsFragment handles taps through its touch listener.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {

    /**
     * Owned by the adapter: setAlbums copies into it, so later changes to the caller's list do not
     * reach the rows until setAlbums is called again.
     */
    ArrayList<Album> albums = new ArrayList<>();
    /**
     * Glide.with(activity) ties the image loads to this activity's lifecycle.
     */
    Activity activity;
    public AlbumAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        Album album = albums.get(position);
        holder.title.setText(album.albumTitle);
        holder.artist.setText(album.artistName);
        // The layout has a duration field that albums do not use. Clearing it keeps a recycled row
        // from showing a value left from an earlier bind.
        holder.duration.setText("");
        // centerCrop fills the round image view, and the placeholder shows while the image loads.
        // Loading into the same view cancels that view's earlier request, so a recycled row does
        // not get the old album's art.
        Glide.with(activity).load(album.albumImageFile)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_default_album_art))
                .into(holder.albumArt);
    }

    /**
     * Replaces the rows with a copy of the given list and redraws them.
     */
    public void setAlbums(List<Album> list) {
        this.albums.clear();
        this.albums.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public AlbumAdapter.AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_downloaded, parent, false);
        return new AlbumHolder(view);
    }

    public class AlbumHolder extends RecyclerView.ViewHolder {
        public CircleImageView albumArt;
        public TextView title;
        public TextView artist;
        public TextView duration;

        public AlbumHolder(View v) {
            super(v);
            // The ids are those of the downloaded-track layout, so the artist name goes into its
            // album text view.
            albumArt = (CircleImageView) v.findViewById(R.id.ivThumbSong);
            title = (TextView) v.findViewById(R.id.tvTrackTitle);
            artist = (TextView) v.findViewById(R.id.tvTrackAlbum);
            duration = (TextView) v.findViewById(R.id.tvTrackDuration);
        }
    }
}
