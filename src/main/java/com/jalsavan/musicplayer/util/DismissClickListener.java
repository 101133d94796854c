/*
 * Dialog button handler that only dismisses the dialog, used for plain acknowledgement buttons.
 */
package com.jalsavan.musicplayer.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
