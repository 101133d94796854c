/*
 * Dialog button handler that dismisses the dialog and then reports false to the confirm callback.
 */
package com.jalsavan.musicplayer.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final DialogUtils.ConfirmCallback callback;

    CancelClickListener(DialogUtils.ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // A null callback would throw here, after the dismiss.
        callback.onResult(false);
    }
}
