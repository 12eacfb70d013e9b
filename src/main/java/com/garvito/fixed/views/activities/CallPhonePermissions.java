package com.garvito.fixed.views.activities;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CallPhonePermissions {

    private static final String[] PERMISSIONS = new String[] {Manifest.permission.CALL_PHONE};

    /**
     * Dials when the check passes. Otherwise CALL_PHONE is requested with code 0, which the
     * activity's permission result handles.
     */
    static void requestCallPhone (GarageDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.dialNumber();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, 0);
        }
    }
}
