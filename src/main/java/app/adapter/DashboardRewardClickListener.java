package app.adapter;

import android.view.View;

import app.model.Track;
import com.jalsavan.musicplayer.activity.DashboardActivity;

/**
 * Download button for a search result row; preloads the reward ad and then asks for permission,
 * which starts the chain confirm dialog, reward ad, download.
 */
class DashboardRewardClickListener implements View.OnClickListener {
    final DownloadTrackAdapter holder;
    final Track song;

    DashboardRewardClickListener(DownloadTrackAdapter holder, Track song) {
        this.holder = holder;
        this.song = song;
    }
    @Override
    public void onClick(View v) {
        holder.downloader.loadWithTestDevice();
        // Only DashboardActivity can ask for permission; in any other host the tap ends here.
        if (holder.context instanceof DashboardActivity) {
            ((DashboardActivity) holder.context).checkStoragePermission(new VideoPromptCallback(this));
        }
    }
}
