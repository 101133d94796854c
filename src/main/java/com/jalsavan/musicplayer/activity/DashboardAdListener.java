/*
 * Shows the activity's ad view only once an ad has loaded, and sets it to GONE on failure so a
 * failed ad takes no layout space.
 */
package com.jalsavan.musicplayer.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class DashboardAdListener extends AdListener {
    final DashboardActivity activity;

    DashboardAdListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
