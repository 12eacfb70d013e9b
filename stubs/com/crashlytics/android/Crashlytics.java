/*
 * Stand-in for Crashlytics (a crash-report service, not served here): the kit Fabric.with is
 * given. It reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
