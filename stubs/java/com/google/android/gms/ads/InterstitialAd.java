// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.InterstitialAd.
// No ad is ever served, so it never has one loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
