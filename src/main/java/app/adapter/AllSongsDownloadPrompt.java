/*
 * Receives the storage permission result for an AllSongsAdapter download. When permission is
 * granted it shows the confirmation dialog; when it is denied, nothing further happens. Its owner
 * chain carries the adapter and song to the later steps.
 */
package app.adapter;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.BaseActivity;
import com.jalsavan.musicplayer.util.DialogUtils;

class AllSongsDownloadPrompt implements BaseActivity.PermissionCallback{
    final AllSongsDownloadListener owner;

    AllSongsDownloadPrompt(AllSongsDownloadListener owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(boolean isGranted) {
        if (isGranted) {
            // The yes/no dialog asks the user to watch a video before downloading; its answer goes
            // to AllSongsDownloadConfirm.
            DialogUtils.showConfirmDialog(owner.adapter.context, null,
                    owner.adapter.context.getString(R.string.alert_video_for_download),
                    owner.adapter.context.getString(R.string.yes),
                    owner.adapter.context.getString(R.string.no),
                    new AllSongsDownloadConfirm(this)
            );
        }
    }
}
