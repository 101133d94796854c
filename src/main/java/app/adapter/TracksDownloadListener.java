/*
 * Begins a TracksAdapter download. It asks the reward ad to load, then requests storage permission
 * through the activity, with TracksDownloadPrompt receiving the result.
 */
package app.adapter;

import android.view.View;

import app.model.Track;
import com.jalsavan.musicplayer.activity.DashboardActivity;

class TracksDownloadListener implements View.OnClickListener {
    final Track song;
    final TracksAdapter adapter;

    TracksDownloadListener(TracksAdapter adapter, Track song){
        this.adapter = adapter;
        this.song = song;
    }
    @Override
    public void onClick(View v) {
        adapter.rewardAd.loadWithTestDevice();
        // Only a DashboardActivity host can request permission; with any other host, the tap only
        // loads the ad.
        if (adapter.activity instanceof DashboardActivity){
            ((DashboardActivity)adapter.activity).checkStoragePermission(new TracksDownloadPrompt(this));
        }
    }
}
