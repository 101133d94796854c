/*
 * Gesture callback that counts every single tap-up as handled, so the detector's onTouchEvent
 * returns true for it.
 */
package com.jalsavan.musicplayer.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	final RecyclerTouchListener owner;

	TapGestureListener(RecyclerTouchListener recyclerTouchListener) {
		owner = recyclerTouchListener;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}


}
