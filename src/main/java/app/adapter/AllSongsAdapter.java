/*
 * Backs a ListView-style list of tracks: setSongs copies the given tracks into the adapter's own
 * list and refreshes, and getView binds each row's title, duration-and-artist line and favorite
 * heart. Each bind sets Track.selected from FavoritesStore, and the row's favorite listener later
 * reads and flips that flag, so the flag and the heart stay in step. Row taps, heart taps and
 * download taps go to small listener classes that reach back into this adapter's package-private
 * fields (context, songs, lastId, viewMode, rewardAd).
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.RewardAd;
import app.db.FavoritesStore;
import app.model.Track;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.manager.PlayerManager;

import java.util.ArrayList;
import java.util.List;

public class AllSongsAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts at -1 and is passed to PlayerManager.playTracks, narrowed to int, when a row is
     * tapped.
     */
    long lastId;
    /**
     * Starts at 1 and is passed unchanged to PlayerManager.playTracks on row taps.
     */
    int viewMode;
    /**
     * setSongs replaces this list's contents but keeps the same list object, so listeners holding
     * this adapter always read the current tracks.
     */
    ArrayList<Track> songs;
    PlayerManager playerManager;
    private LayoutInflater inflater;
    /**
     * One reward ad per adapter, shared by every row's download flow.
     */
    RewardAd rewardAd;
    public AllSongsAdapter(Activity context) {
        this.lastId = -1;
        this.viewMode = 1;
        this.songs = new ArrayList<>();
        this.context = context;
        this.playerManager = PlayerManager.getInstance();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rewardAd = new RewardAd(this.context);
    }

    public void setSongs(List<Track> list) {
        try {
            // A null list makes addAll throw, which leaves the list empty; the exception is
            // printed and the refresh below still runs.
            this.songs.clear();
            this.songs.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.songs.size();
    }

    @Override
    public Track getItem(int position) {
        return this.songs.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The item id is the position itself.
        return id;
    }

    /**
     * Cached child views of one row, stored as the row's tag so that a recycled convertView skips
     * the findViewById lookups.
     */
    class RowHolder {
        LinearLayout row;
        TextView title,duration;
        ImageView downloadButton, favoriteButton;
        RowHolder() {
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RowHolder holder;
        // A null convertView means there is no row to recycle, so a fresh row is inflated and its
        // holder attached as the tag.
        if (convertView == null) {
            holder = new RowHolder();
            view = this.inflater.inflate(R.layout.inflate_allsongsitem, null);
            holder.row = (LinearLayout) view.findViewById(R.id.inflate_allsong_row);
            holder.title = (TextView) view.findViewById(R.id.inflate_allsong_textsongname);
            holder.duration = (TextView) view.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
            holder.favoriteButton = (ImageView) view.findViewById(R.id.ivFavorite);
            holder.downloadButton = (ImageView) view.findViewById(R.id.ivDownload);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RowHolder) view.getTag();
        }
        try {
            Track song = songs.get(position);
            String durationString = song.trackDuration;
            // An empty or missing duration leaves out the separator, e.g. "3:20 | Artist" against
            // plain "Artist".
            String duration = TextUtils.isEmpty(durationString) ? "" : durationString+" | ";
            holder.duration.setText(duration+song.artistName);
            holder.title.setText(song.trackTitle);
            String log;
            FavoritesStore favoritesStore = FavoritesStore.getInstance(context);
            if (favoritesStore.isFavorite(song)){
                holder.favoriteButton.setImageResource(R.drawable.ic_favorite_active);
                song.selected = true;
                log = "SONG_"+song.trackTitle
                        +"_ID_"+song.trackId
                        +"_FAV_"+"true";
            }else{
                holder.favoriteButton.setImageResource(R.drawable.ic_favorite_inactive);
                song.selected = false;
                log = "SONG_"+song.trackTitle
                        +"_FAV_"+"false";
            }
            Log.e("TRACKFAV", log);
            // Listeners are set on every bind because a recycled row still carries the listeners
            // of the track it showed before.
            view.setOnClickListener(new AllSongsClickListener(this, position));
            holder.favoriteButton.setOnClickListener(new AllSongsFavoriteListener(this, song, holder));
            holder.downloadButton.setOnClickListener(new AllSongsDownloadListener(this, song));
            Log.e("TRACK_IMAGE_FILE", song.getTrackImageFile()+"");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure while binding is printed, and the row is still returned with whatever
            // was set before the failure.
            e.printStackTrace();
        }
        return view;
    }
}
