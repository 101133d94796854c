// Stand-in for Fabric's io.fabric.sdk.android.Fabric: Fabric.with(context, kits) starts the kits.
// No crash reports are sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
