/*
 * Wraps SeekBar with a fixed range of 0 to 100 and its own listener. Only progress changes the
 * user makes are forwarded, through onSeek.
 */
package com.jalsavan.musicplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar from 0 to 100 that reports only the positions the user moves it to.
 */
public class Slider extends SeekBar {

    public interface OnValueChangedListener {
        void onSeek(int value);
    }

    private OnValueChangedListener onValueChangedListener;

    public Slider(Context context) {
        super(context);
        init();
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // init runs after the super constructor has read the attributes, so any max set in layout
        // is replaced by 100.
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set in code, such as through setValue, arrives with fromUser false, so
                // setValue never triggers onSeek.
                if (fromUser && onValueChangedListener != null)
                    onValueChangedListener.onSeek(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * SeekBar.setProgress clamps values outside 0 to 100.
     */
    public void setValue(int value) {
        setProgress(value);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        onValueChangedListener = listener;
    }
}
