/*
 * Starts the download flow for one AllSongsAdapter row. It asks the reward ad to load, then
 * requests storage permission only when the context is a DashboardActivity, with
 * AllSongsDownloadPrompt receiving the result.
 */
package app.adapter;

import android.view.View;

import app.model.Track;
import com.jalsavan.musicplayer.activity.DashboardActivity;

class AllSongsDownloadListener implements View.OnClickListener {
    final Track song;
    final AllSongsAdapter adapter;

    AllSongsDownloadListener(AllSongsAdapter adapter, Track song){
        this.adapter = adapter;
        this.song = song;
    }
    @Override
    public void onClick(View v) {
        // Loading is requested on each tap, before the permission outcome is known and regardless
        // of it.
        adapter.rewardAd.loadWithTestDevice();
        if (adapter.context instanceof DashboardActivity){
            ((DashboardActivity)adapter.context).checkStoragePermission(new AllSongsDownloadPrompt(this));
        }
    }
}
