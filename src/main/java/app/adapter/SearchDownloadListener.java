package app.adapter;

import android.view.View;

import app.model.Track;
import com.jalsavan.musicplayer.activity.DashboardActivity;

/**
 * Download button for a search result row; preloads the reward ad and then asks for permission,
 * which starts the chain confirm dialog, reward ad, download.
 */
class SearchDownloadListener implements View.OnClickListener {
    final DownloadTrackAdapter adapter;
    final Track song;

    SearchDownloadListener(DownloadTrackAdapter adapter, Track song) {
        this.adapter = adapter;
        this.song = song;
    }
    @Override
    public void onClick(View v) {
        // Loading starts before the permission and confirm steps, so the ad has that time to load.
        // Each tap replaces the ad the last tap loaded.
        adapter.rewardAd.loadWithTestDevice();
        // Only DashboardActivity can ask for permission; in any other host the tap ends here.
        if (adapter.context instanceof DashboardActivity) {
            ((DashboardActivity) adapter.context).checkStoragePermission(new VideoPromptCallback(this));
        }
    }
}
