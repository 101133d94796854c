/*
 * Gets the storage permission result for a TracksAdapter download. When permission is granted it
 * shows a yes/no dialog asking the user to watch a video before downloading; when it is denied,
 * nothing further happens. The owner chain carries the adapter and song to the later steps.
 */
package app.adapter;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.BaseActivity;
import com.jalsavan.musicplayer.util.DialogUtils;

class TracksDownloadPrompt implements BaseActivity.PermissionCallback{
    final TracksDownloadListener owner;

    TracksDownloadPrompt(TracksDownloadListener owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(boolean isGranted) {
        if (isGranted) {
            // The dialog has no title; the answer goes to TracksDownloadConfirm.
            DialogUtils.showConfirmDialog(owner.adapter.activity, null,
                    owner.adapter.activity.getString(R.string.alert_video_for_download),
                    owner.adapter.activity.getString(R.string.yes),
                    owner.adapter.activity.getString(R.string.no),
                    new TracksDownloadConfirm(this)
            );
        }
    }
}
