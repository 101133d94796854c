// Stand-in for the Crashlytics kit com.crashlytics.android.Crashlytics, under the shortened name
// the app calls; handed to d.a.a.a.f.a (Fabric.with), which does nothing with it.
package com.crashlytics.android;

public class a_2 {
}
