/*
 * First step of the download chain: when the permission callback reports a grant, a yes/no dialog
 * asks about watching a video before downloading. A denial ends the chain and shows nothing.
 */
package app.adapter;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.BaseActivity;
import com.jalsavan.musicplayer.util.DialogUtils;

class VideoPromptCallback implements BaseActivity.PermissionCallback {
    final SearchDownloadListener listener;
    VideoPromptCallback(SearchDownloadListener listener) {
        this.listener = listener;
    }
    @Override
    public void onResult(boolean granted) {
        if (granted) {
            DialogUtils.showConfirmDialog(listener.adapter.context, null,
                    listener.adapter.context.getString(R.string.alert_video_for_download),
                    listener.adapter.context.getString(R.string.yes),
                    listener.adapter.context.getString(R.string.no),
                    new DownloadConfirmListener(this)
            );
        }
    }
}
