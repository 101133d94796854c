package app.albums;

import android.os.Bundle;
import android.view.View;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.util.PlaybackState;
import com.jalsavan.musicplayer.util.RecyclerTouchListener;

import a.j.a.A;

import app.ads.InterstitialAdManager;

/**
 * Opens AlbumsFragment for the tapped genre and adds the change to the back stack.
 */
class GenreClickListener implements RecyclerTouchListener.OnItemClickListener {
	final GenresFragment owner;
	
	GenreClickListener(GenresFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		InterstitialAdManager.incrementClickCount(owner.l());
		a.j.a.h fragment = new AlbumsFragment();
		A transaction = owner.l().l().a();
		transaction.a(android.R.anim.fade_in, android.R.anim.fade_out);
		// The genre title is stored globally and then used as the toolbar title.
		PlaybackState.currentSong = owner.genres.get(position).genreTitle;
		
		Bundle b = new Bundle();
		// AlbumsFragment gets the genre handle and title through its arguments bundle.
		b.putString("genreHandle", owner.genres.get(position).genreHandle);
		b.putString("GENRE_TITLE", owner.genres.get(position).genreTitle);
		fragment.m(b);
		
		transaction.a(R.id.frame, fragment);
		// Adding to the back stack lets Back return to the genre list.
		transaction.a((String) null);
		transaction.a();
		
		((DashboardActivity) owner.l()).setToolbarTitle(PlaybackState.currentSong);
		((DashboardActivity) owner.l()).currentMode = "ALBUM";
	}
}
