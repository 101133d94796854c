/*
 * Runs a track search when the keyboard's search action is pressed and returns true to mark the
 * action as handled. Any other editor action returns false and is left to the default handling.
 */
package app.albums;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
	final SearchFragment owner;
	
	SearchEditorListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			owner.fetchTracks();
			return true;
		}
		return false;
	}
}
