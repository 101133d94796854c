package com.jalsavan.musicplayer.observable;

/**
 * Told of an ObservableScrollView's scrolling and of the touches that drive it.
 */
public interface ScrollCallbacks {
    /**
     * @param scrollY     the new vertical scroll position
     * @param firstScroll true for the first scroll after a touch went down
     * @param dragging    true while a finger is on the view
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when a finger goes down, before any scroll of that touch.
     */
    void onDownMotionEvent();

    /**
     * Gets the last direction of this touch, or STOP if it never scrolled.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
