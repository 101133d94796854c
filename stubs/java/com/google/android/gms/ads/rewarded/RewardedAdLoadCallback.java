// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.rewarded.RewardedAdLoadCallback.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
