/*
 * Turns single taps on RecyclerView rows into item-click callbacks carrying the row's adapter
 * position. A GestureDetector with TapGestureListener recognizes each tap.
 */
package com.jalsavan.musicplayer.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
	GestureDetector gestureDetector;
	private OnItemClickListener listener;

	public RecyclerTouchListener(Context ctx, OnItemClickListener listener) {

		this.listener = listener;
		gestureDetector = new GestureDetector(ctx, new TapGestureListener(this));

	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {


		View child = rv.findChildViewUnder(e.getX(), e.getY());

		// The detector returns true for a completed single tap, so the click fires on finger-up
		// over a row. Touches outside any row are ignored.
		if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
			listener.onItemClick(child, rv.getChildAdapterPosition(child));
		}

		// Returning false never claims the gesture, so scrolling still works.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {

	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

}
