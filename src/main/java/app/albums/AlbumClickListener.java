/*
 * Opens the tapped album's track list. It counts the click toward interstitial ads, stacks a new
 * AlbumFragment over the frame with the album as its argument, and switches the dashboard's
 * toolbar title and mode to tracks.
 */
package app.albums;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.view.View;

import app.ads.InterstitialAdManager;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.util.AppState;
import com.jalsavan.musicplayer.util.RecyclerTouchListener;

class AlbumClickListener implements RecyclerTouchListener.OnItemClickListener {
    final AlbumsFragment owner;
    AlbumClickListener(AlbumsFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onItemClick(View view, int position) {
        InterstitialAdManager.incrementClickCount(owner.getActivity());
        androidx.fragment.app.Fragment frag = new AlbumFragment();
        FragmentTransaction fragTransaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
        fragTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // AppState.albumTitle is set here and reused for the toolbar below, so both show the same
        // title.
        AppState.albumTitle = owner.albums.get(position).albumTitle;
        Bundle data = new Bundle();
        data.putSerializable("ALBUM", owner.albums.get(position));
        frag.setArguments(data);
        // Using add rather than replace keeps the album list under the new fragment. The back
        // stack entry lets Back pop the album view and reveal the list again.
        fragTransaction.add(R.id.frame, frag);
        fragTransaction.addToBackStack(null);
        fragTransaction.commit();

        ((DashboardActivity) owner.getActivity()).setToolbarTitle(AppState.albumTitle);
        DashboardActivity.currentMode = "TRACKS";
    }
}
