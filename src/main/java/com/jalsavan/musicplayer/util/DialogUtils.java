/*
 * Builds and shows alert dialogs: a one-button connection-error notice, and a confirm dialog whose
 * buttons report true or false through ConfirmCallback by way of the package's small listener
 * classes.
 */
package com.jalsavan.musicplayer.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalsavan.mixtape.R;

public class DialogUtils {

    static Context context;

    /**
     * Only sets the shared static context, which the static methods here do not read; they use
     * their own argument.
     */
    public DialogUtils(Context context){
        this.context = context;
    }

    public static void showConnectionError(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.alert_check_connection));
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DismissClickListener());
        builder.show();
    }

    public static void showConfirmDialog(Context context, String title, String msg, String PositiveText, String NegetiveText,ConfirmCallback callback){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog untitled. A null button text omits that button,
        // so the callback may only ever get one of its two results.
        if(title!=null && title.length() > 0)
        builder.setTitle(title);
        builder.setMessage(msg);
        if(PositiveText !=null)
            builder.setPositiveButton(PositiveText, new ConfirmClickListener(callback));
        if(NegetiveText !=null)
            builder.setNegativeButton(NegetiveText, new CancelClickListener(callback));
        builder.show();
    }

    public interface ConfirmCallback{
        void onResult(Boolean result);
    }


}
