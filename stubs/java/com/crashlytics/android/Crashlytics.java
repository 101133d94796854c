// Stand-in for the Crashlytics kit com.crashlytics.android.Crashlytics; handed to Fabric.with,
// which does nothing with it.
package com.crashlytics.android;

public class Crashlytics {
}
