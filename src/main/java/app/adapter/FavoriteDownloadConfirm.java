package app.adapter;

import com.jalsavan.musicplayer.util.DialogUtils;

/**
 * Reacts to the download confirm dialog; only a yes moves on to the reward ad.
 */
class FavoriteDownloadConfirm implements DialogUtils.ConfirmCallback{
    final DownloadPromptListener2 owner;

    FavoriteDownloadConfirm(DownloadPromptListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final Boolean result) {
        // Unboxes the Boolean, so a null result throws here.
        if (result) {
            owner.owner.adapter.imageLoader.setListener(new FavoriteDownloadCallback(this));
        }
    }
}
