// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.rewarded.RewardedAd.
// No ad is ever served: every load ends in onRewardedAdFailedToLoad(ERROR_CODE_NO_FILL), posted to
// the main looper, and isLoaded() stays false.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing and never calls back, unlike the SDK.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
    }
}
