package com.jalsavan.musicplayer.observable;

/**
 * The direction of the last scroll: UP when the content moved up (scrollY grew), DOWN when it
 * moved down, STOP when it has not scrolled since the touch began.
 */
public enum ScrollState {
    /**
     * Set back to STOP on every touch down, never by scrolling.
     */
    STOP, UP, DOWN
}
