// Stand-in for Fabric's io.fabric.sdk.android.Fabric, under the shortened name the app calls:
// f.a(context, kits) is Fabric.with(context, kits). No crash reports are sent.
package d.a.a.a;

import android.content.Context;

import com.crashlytics.android.a_2;

public class f {
    public static void a(Context context, a_2... kits) {
    }
}
