package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The rewarded video shown before a download: loaded when the download button is tapped, shown
 * after the user agrees, and its closing reported to the listener.
 */
public class RewardAd {

    /**
     * Google's sample rewarded ad unit, which serves test ads only.
     */
    static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    Context context;
    /**
     * This stays null until loadWithTestDevice runs, so a load must come before show.
     */
    RewardedAd rewardedAd;

    public RewardAd(Context context) {
        this.context = context;
    }

    /**
     * Starts loading a new ad (a rewarded ad serves once) with a request marked for test devices.
     */
    public void loadWithTestDevice() {
        // Each call makes a new RewardedAd, and show only sees the latest one.
        rewardedAd = new RewardedAd(context, AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        // Whether it loaded is read through isLoaded() when the ad is to be shown.
        rewardedAd.loadAd(adRequest, new RewardedAdLoadCallback() {
        });
    }

    /**
     * Shows the loaded ad and reports its closing, rewarded or not; with no ad loaded it reports
     * closed, not rewarded, at once.
     */
    public void show(OnRewardClosedListener listener) {
        if (rewardedAd.isLoaded()) {
            // The context must be an Activity here, since the ad is shown over it.
            rewardedAd.show((Activity) context, new RewardCallback(listener));
        } else {
            // The listener is called before show returns, on the caller's thread.
            listener.onClosed(false);
        }
    }

    public interface OnRewardClosedListener {
        void onClosed(boolean rewarded);
    }

    /**
     * Remembers whether the reward was earned and reports it when the ad closes or fails to show.
     */
    static class RewardCallback extends RewardedAdCallback {
        final OnRewardClosedListener listener;
        /**
         * Each show makes a new callback, so a reward from an earlier ad is never carried over.
         */
        boolean rewarded = false;

        RewardCallback(OnRewardClosedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onUserEarnedReward(RewardItem reward) {
            rewarded = true;
        }

        @Override
        public void onRewardedAdClosed() {
            listener.onClosed(rewarded);
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            // A failure to show still reaches the listener, as not rewarded, so the caller's next
            // step runs.
            listener.onClosed(false);
        }
    }
}
