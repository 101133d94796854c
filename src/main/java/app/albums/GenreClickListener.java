/*
 * Opens the albums of a tapped genre. It counts the tap for InterstitialAdManager, records the
 * genre title in AppState, and adds an AlbumsFragment to the R.id.frame container, passing the
 * genre handle and title as arguments. The transaction goes on the back stack so that Back returns
 * to the genres list. The dashboard's toolbar title and currentMode are then switched to the album
 * view.
 */
package app.albums;

import android.os.Bundle;
import android.view.View;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.util.AppState;
import com.jalsavan.musicplayer.util.RecyclerTouchListener;

import androidx.fragment.app.FragmentTransaction;

import app.ads.InterstitialAdManager;

class GenreClickListener implements RecyclerTouchListener.OnItemClickListener {
	final GenresFragment owner;
	
	GenreClickListener(GenresFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		InterstitialAdManager.incrementClickCount(owner.getActivity());
		androidx.fragment.app.Fragment fragment = new AlbumsFragment();
		FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		AppState.genreTitle = owner.genres.get(position).genreTitle;
		
		Bundle b = new Bundle();
		b.putString("genreHandle", owner.genres.get(position).genreHandle);
		b.putString("GENRE_TITLE", owner.genres.get(position).genreTitle);
		fragment.setArguments(b);
		
		// add rather than replace keeps the genres fragment underneath, so its loaded pages are
		// still there after returning.
		transaction.add(R.id.frame, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		
		((DashboardActivity) owner.getActivity()).setToolbarTitle(AppState.genreTitle);
		((DashboardActivity) owner.getActivity()).currentMode = "ALBUM";
	}
}
