/*
 * Checks, requests and tracks runtime permissions for camera, location and storage, and opens a
 * settings screen where the user can change them. The granted checks ask the platform directly.
 * The requested flags live in the permissions SharedPreferences file, and only the mark functions
 * set them, always to true. The permanently-denied checks combine both, so they can answer true
 * only after the matching mark function has run around a real request.
 */
package com.dalrevex.server.ctslychee.function.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.meet.module_base.BaseApp
import app.callback.SystemPropertyHelper

object PermissionUtils2 {

    fun openAppSettings(context: Context) {
        var vendorId: Int? = null
        val brand = SystemPropertyHelper.getSystemProperty("", "")
        val intent = Intent()
        val packageName = context.packageName
        if (!TextUtils.isEmpty(brand)) {
            try {
                // An empty property skips this branch. A one-character value, or one whose text
                // after the first character is not an integer, throws NumberFormatException, which
                // the catch swallows, so the standard app details screen opens. A remainder of 9
                // picks the first editor, 6 picks the second, and any other number matches neither
                // and falls through.
                vendorId = brand?.substring(1)?.toInt()
                when (vendorId) {
                    // Each vendor branch returns right after starting its activity so the generic
                    // screen is not opened as well. A failing startActivity here is caught and
                    // also leads to the fallback.
                    8, 9, 10 -> {
                        intent.action = "miui.intent.action.APP_PERM_EDITOR"
                        intent.setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity"
                        )
                        intent.putExtra("extra_pkgname", packageName)
                        context.startActivity(intent)
                        return
                    }
                    6, 7 -> {
                        intent.action = "miui.intent.action.APP_PERM_EDITOR"
                        intent.setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                        )
                        intent.putExtra("extra_pkgname", packageName)
                        context.startActivity(intent)
                        return
                    }
                }
            } catch (t: Throwable) {
            }
        }
        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        settingsIntent.data = Uri.fromParts("package", packageName, null)
        settingsIntent.flags = Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        context.startActivity(settingsIntent)
    }


    /**
     * Keeps the input order and any duplicates. An empty array gives an empty list, and a null
     * entry throws through isPermissionGranted.
     */
    fun getDeniedPermissions(permissions: Array<String>): List<String> {
        val deniedPermissions = ArrayList<String>()
        for (permission in permissions) {
            if (!isPermissionGranted(permission)) {
                deniedPermissions.add(permission)
            }
        }
        return deniedPermissions
    }

    /**
     * Whether a permission has already been requested
     */
    fun isCameraRequested(): Boolean =
        BaseApp.getApp().getSharedPreferences("permissions", Context.MODE_PRIVATE)
            .getBoolean("has_camera_requested", false)



    fun isLocationRequested(): Boolean =
        BaseApp.getApp().getSharedPreferences("permissions", Context.MODE_PRIVATE)
            .getBoolean("has_loc_requested", false)


    fun isStorageRequested(): Boolean =
        BaseApp.getApp().getSharedPreferences("permissions", Context.MODE_PRIVATE)
            .getBoolean("has_sd_requested", false)


    /**
     * Check whether a permission has been granted
     */
    fun isCameraGranted(): Boolean =
        ContextCompat.checkSelfPermission(BaseApp.getApp(), android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED


    fun isLocationGranted(): Boolean =
        ContextCompat.checkSelfPermission(
            BaseApp.getApp(),
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED


    fun isStorageGranted(): Boolean =
        ContextCompat.checkSelfPermission(
            BaseApp.getApp(),
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED



    /**
     * Check whether a permission is permanently denied
     */
    fun isCameraPermanentlyDenied(activity: Activity): Boolean {
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // the user chooses not to be asked again, so the stored flag tells the two apart. A camera
        // permission that was never marked gives false, while one that is denied, marked and shows
        // no rationale gives true.
        return !isCameraGranted()
                && !ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            android.Manifest.permission.CAMERA
        )
                && isCameraRequested()
    }

    fun isLocationPermanentlyDenied(activity: Activity): Boolean {
        return !isLocationGranted()
                && !ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )
                && isLocationRequested()
    }


    /**
     * The same three-part test as the camera check, applied to WRITE_EXTERNAL_STORAGE.
     */
    fun isStoragePermanentlyDenied(activity: Activity): Boolean {
        return !isStorageGranted()
                && !ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
                && isStorageRequested()
    }


    /**
     * This does not record the request. Without a call to markStorageRequested,
     * isStoragePermanentlyDenied stays false. Activity.requestPermissions needs API 23 or higher.
     */
    fun requestStoragePermission(activity: Activity, requestCode: Int) {
        activity.requestPermissions(
            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
            requestCode
        )
    }


    fun markCameraRequested() {
        BaseApp.getApp().getSharedPreferences("permissions", Context.MODE_PRIVATE).let { prefs ->
            if (!prefs.getBoolean("has_camera_requested", false)) {
                prefs.edit().putBoolean("has_camera_requested", true).apply()
            }
        }
    }

    fun markLocationRequested() {
        BaseApp.getApp().getSharedPreferences("permissions", Context.MODE_PRIVATE).let { prefs ->
            if (!prefs.getBoolean("has_loc_requested", false)) {
                prefs.edit().putBoolean("has_loc_requested", true).apply()
            }
        }
    }

    fun markStorageRequested() {
        BaseApp.getApp().getSharedPreferences("permissions", Context.MODE_PRIVATE).let { prefs ->
            if (!prefs.getBoolean("has_sd_requested", false)) {
                prefs.edit().putBoolean("has_sd_requested", true).apply()
            }
        }
    }

    /**
     * Check whether a specific permission has been granted
     */
    fun isPermissionGranted(permission: String?): Boolean {
        // PermissionChecker also reports app-op denials, which the ContextCompat checks above do
        // not. A null permission throws NullPointerException.
        return PermissionChecker.checkSelfPermission(BaseApp.getContext(), permission!!) ==
                PermissionChecker.PERMISSION_GRANTED
    }
}
