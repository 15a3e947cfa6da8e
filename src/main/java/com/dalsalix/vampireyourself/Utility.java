/*
 * Wraps ActivityCompat.requestPermissions for one permission at a time. The answer comes back to
 * the given activity's onRequestPermissionsResult under PERMISSION_REQUEST.
 */
package com.dalsalix.vampireyourself;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks the system for single permissions that a screen finds missing.
 */
public class Utility {

    private static final int PERMISSION_REQUEST = 100;

    public void checkPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST);
    }
}
