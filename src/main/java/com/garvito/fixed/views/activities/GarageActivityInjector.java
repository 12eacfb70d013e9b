/*
 * Static setters assign BaseActivity's package-private locationManager and appService from outside
 * the activity, so the code that builds these objects can hand them in.
 */
package com.garvito.fixed.views.activities;

import android.location.LocationManager;

import com.garvito.fixed.PreferencesHolder;

public final class GarageActivityInjector {

    public static void setLocationManager (BaseActivity baseActivity, LocationManager locationManager) {
        baseActivity.locationManager = locationManager;
    }

    public static void setAppService (BaseActivity baseActivity, PreferencesHolder appService) {
        baseActivity.appService = appService;
    }
}
