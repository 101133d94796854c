package app.adapter;

import com.jalsavan.musicplayer.util.DialogUtils;

/**
 * Only a confirmed dialog arms the reward ad listener; no or dismissal ends the flow.
 */
class FavoritePlayConfirm implements DialogUtils.ConfirmCallback{
    final FavoritePlayPrompt owner;

    FavoritePlayConfirm(FavoritePlayPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final Boolean result) {
        // A null Boolean would throw on unboxing here.
        if (result) {
            owner.owner.adapter.imageLoader.setListener(new FavoritePlayDownloadCallback(this));
        }
    }
}
