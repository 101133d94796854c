// Stand-in for the Google Mobile Ads SDK's MobileAds, under the shortened name the app calls:
// i.a(context, appId) is MobileAds.initialize(context, appId). Nothing to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    public static void a(Context context, String appId) {
    }
}
