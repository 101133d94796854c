package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Counts the taps the screens report and shows a full-screen ad every CLICKS_PER_AD taps, when one
 * has loaded by then.
 */
public class InterstitialAdManager {

    static final int CLICKS_PER_AD = 5;
    /**
     * Google's sample interstitial ad unit, which serves test ads only.
     */
    static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * The count is static, so it carries across screens for the life of the process; taps 5, 10,
     * 15 and so on try to show an ad.
     */
    static int clickCount = 0;
    static InterstitialAd interstitialAd;

    public static void incrementClickCount(Context context) {
        // The first tap starts loading, so an ad can be ready by the time the count comes round.
        if (interstitialAd == null) {
            // The application context is used so that the ad held in this static field does not
            // keep an activity alive.
            interstitialAd = new InterstitialAd(context.getApplicationContext());
            interstitialAd.setAdUnitId(AD_UNIT_ID);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        clickCount++;
        if (clickCount % CLICKS_PER_AD == 0) {
            // An ad that has not loaded yet is skipped, not kept for later; the next chance comes
            // five taps on.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            // An ad serves once, and a failed load is tried again, so the next one is asked for here.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
