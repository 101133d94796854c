/*
 * Dialog button handler that dismisses the dialog and then reports true to the confirm callback.
 */
package com.jalsavan.musicplayer.util;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DialogUtils.ConfirmCallback callback;

    ConfirmClickListener(DialogUtils.ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // A null callback would throw here, after the dismiss.
        callback.onResult(true);
    }
}
