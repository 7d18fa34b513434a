/*
 * Three checks, each asking ContextCompat.checkSelfPermission about one permission (read phone
 * state, write external storage or fine location) with BaseApp.t() as the context argument. Each
 * returns true only for PERMISSION_GRANTED. They only report status and never request a
 * permission.
 */
package com.dalrevex.server.ctslychee.function.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.meet.module_base.BaseApp;

public class PermissionUtils {

    public static boolean hasPhoneStatePermission() {
        return (ContextCompat.checkSelfPermission(BaseApp.t(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(BaseApp.t(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(BaseApp.t(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
}
