package com.jalsavan.musicplayer.util;

import android.content.Context;

import androidx.appcompat.app.n;

import com.jalsavan.mixtape.R;

public class DialogUtils {

    /**
     * Static, so every new DialogUtils overwrites the context that all instances share.
     */
    static Context context;

    public DialogUtils(Context context){
        this.context = context;
    }

    public static void showConnectionError(Context context){
        n.a_2 builder = new n.a_2(context);
        builder.a(context.getResources().getString(R.string.alert_check_connection));
        builder.b(context.getResources().getString(R.string.ok), new DismissClickListener());
        builder.c();
    }

    /**
     * An empty or null title is skipped. A null button text leaves that button out, so with both
     * null the callback is never called.
     */
    public static void showConfirmDialog(Context context, String title, String msg, String PositiveText, String NegetiveText,ConfirmCallback callback){
        n.a_2 builder = new n.a_2(context);
        if(title!=null && title.length() > 0)
        builder.b(title);
        builder.a(msg);
        if(PositiveText !=null)
            builder.b(PositiveText, new ConfirmClickListener(callback));
        if(NegetiveText !=null)
            builder.a(NegetiveText, new CancelClickListener(callback));
        builder.c();
    }

    public interface ConfirmCallback{
        void onResult(Boolean result);
    }


}
