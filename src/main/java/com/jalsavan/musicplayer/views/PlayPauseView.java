package com.jalsavan.musicplayer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round play button: a dark disc with a white play triangle (paused) or two white pause bars
 * (playing), readable on light and coloured backgrounds alike.
 */
public class PlayPauseView extends View {
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    /**
     * Decides the symbol onDraw paints; changed only by showPlaying and showPaused.
     */
    private boolean playing;

    public PlayPauseView(Context context) {
        super(context);
        init();
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        discPaint.setColor(0xFF424242);
        symbolPaint.setColor(Color.WHITE);
        setClickable(true);
        // A new view shows play, with the content description "Play".
        showPaused();
    }

    /**
     * Shows the pause symbol, offered while a track plays.
     */
    public void showPlaying() {
        playing = true;
        // The description names the action a tap offers, which screen readers announce.
        setContentDescription("Pause");
        invalidate();
    }

    /**
     * Shows the play symbol, offered while nothing plays.
     */
    public void showPaused() {
        playing = false;
        setContentDescription("Play");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The largest radius that fits: a 100×60 view gets r = 30.
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, discPaint);

        if (playing) {
            // Two bars, each 0.2r wide and 0.8r tall, with a 0.2r gap centred on cx.
            canvas.drawRect(cx - r * 0.3f, cy - r * 0.4f, cx - r * 0.1f, cy + r * 0.4f, symbolPaint);
            canvas.drawRect(cx + r * 0.1f, cy - r * 0.4f, cx + r * 0.3f, cy + r * 0.4f, symbolPaint);
        } else {
            // Rebuilt on every draw because the size, and so r, can change.
            triangle.reset();
            // The triangle spans cx − 0.3r to cx + 0.45r with its tip to the right, which offsets
            // its weight towards the centre.
            triangle.moveTo(cx - r * 0.3f, cy - r * 0.45f);
            triangle.lineTo(cx + r * 0.45f, cy);
            triangle.lineTo(cx - r * 0.3f, cy + r * 0.45f);
            triangle.close();
            canvas.drawPath(triangle, symbolPaint);
        }
    }
}
