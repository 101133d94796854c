/*
 * Click handler that expands the activity's sliding panel and then syncs the favorite button with
 * the track being shown. A track saved in preferences wins, and PlayerManager's current track is
 * the fallback. The button icon shows whether FavoritesStore marks that track as a favorite.
 */
package com.jalsavan.musicplayer.activity;

import android.util.Log;
import android.view.View;

import app.db.FavoritesStore;
import app.model.Track;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.manager.PlayerManager;
import com.jalsavan.musicplayer.manager.PreferenceManager;
import com.jalsavan.musicplayer.slidinguppanelhelper.SlidingUpPanelLayout;

class ExpandPanelClickListener implements View.OnClickListener {
    final DashboardActivity activity;

    ExpandPanelClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e("SLIDEPANEL", "EXPANDED");
        activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        Track currentTrack;
        // loadTrack is called again in the else branch, so the preference is read twice when a
        // saved track exists.
        if (PreferenceManager.loadTrack(activity.context) == null) {
            currentTrack = PlayerManager.getInstance().getCurrentTrack();
        } else {
            currentTrack=PreferenceManager.loadTrack(activity.context);
        }

        // With no track from either source, the icon keeps whatever state it already had.
        if (currentTrack != null) {
            if (FavoritesStore.getInstance(activity.context).isFavorite(currentTrack)) {
                activity.favoriteButton.setImageResource(R.drawable.ic_favorite_active);
            } else {
                activity.favoriteButton.setImageResource(R.drawable.ic_favorite_inactive);
            }
        }
    }
}
