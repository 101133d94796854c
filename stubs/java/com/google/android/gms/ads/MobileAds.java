// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize(context, appId) starts the SDK.
// Nothing to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
