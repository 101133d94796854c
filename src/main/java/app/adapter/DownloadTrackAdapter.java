package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.RewardAd;
import app.model.Track;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the search results: track rows with a download button but no favorite button; rows
 * have no click listener, since SearchFragment handles taps. The download chain reads the
 * package-private fields.
 */
public class DownloadTrackAdapter extends RecyclerView.Adapter<DownloadTrackAdapter.DownloadTrackHolder> {

    ArrayList<Track> tracks = new ArrayList<>();
    /**
     * This must be an Activity: the reward ad is shown over it, and the download flow needs a
     * DashboardActivity to ask for permission.
     */
    Activity context;
    /**
     * One RewardAd serves every row. Each download tap loads a new ad into it, so only the ad from
     * the latest tap can be shown.
     */
    RewardAd rewardAd;
    public DownloadTrackAdapter(Activity context) {
        this.context = context;
        // The activity is passed on because RewardAd.show casts its context to Activity.
        rewardAd = new RewardAd(this.context);
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public void onBindViewHolder(DownloadTrackHolder holder, int position) {
        Track song = tracks.get(position);
        holder.title.setText(song.getTrackTitle());
        holder.artist.setText(song.getArtistName());
        holder.duration.setText(song.getTrackDuration());
        // Rebound on every bind, so a recycled row downloads the song it now shows.
        holder.downloadButton.setOnClickListener(new SearchDownloadListener(this, song));
        Glide.with(context).load(song.getTrackImageFile())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_default_album_art))
                .into(holder.albumArt);
    }

    /**
     * Replaces the rows with a copy of the given list and redraws them.
     */
    public void setTracks(List<Track> list) {
        // The rows hold their own copy, so later changes to the caller's list do not reach them
        // until setTracks is called again.
        this.tracks.clear();
        this.tracks.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public DownloadTrackAdapter.DownloadTrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_track, parent, false);
        return new DownloadTrackHolder(view);
    }

    public class DownloadTrackHolder extends RecyclerView.ViewHolder {
        public CircleImageView albumArt;
        public TextView title;
        public TextView artist;
        public TextView duration;
        public ImageView downloadButton;

        public DownloadTrackHolder(View v) {
            super(v);
            albumArt = (CircleImageView) v.findViewById(R.id.ivThumbSong);
            title = (TextView) v.findViewById(R.id.tvTrackTitle);
            artist = (TextView) v.findViewById(R.id.tvTrackAlbum);
            duration = (TextView) v.findViewById(R.id.tvTrackDuration);
            downloadButton = (ImageView) v.findViewById(R.id.ivDownload);
            // The shared track row has a favorite button, which search results do not offer.
            v.findViewById(R.id.ivFavorite).setVisibility(View.GONE);
        }
    }
}
