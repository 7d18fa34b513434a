/*
 * Static helpers that build an AuthorityDialog explaining why a permission is needed and wire up
 * its two buttons. Each show method checks once whether the permission is permanently denied, sets
 * the action button for that case and captures the flag in the confirm listener. The action taken
 * therefore matches the button as shown, even if the status changes while the dialog is open.
 * Confirm either opens the app's settings or starts a runtime request and records that the request
 * was made; cancel only closes the dialog.
 */
package app.dialog;

import analytics.Analytics;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2;

public class PermissionDialogs {
    public static void onStorageConfirm(Activity activity, boolean permanentlyDenied, PermissionRequester permissionRequester, AuthorityDialog permissionDialog, View v) {
        Analytics.getInstance(activity).logEvent("authority_dialog_confirm");
        // When the flag is set, the user is sent to the settings screen instead of a runtime
        // prompt; PermissionRequester runs its ResultCallback when either screen returns.
        if (permanentlyDenied) {
            permissionRequester.launchSettings();
        } else {
            permissionRequester.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The mark is set right after launch, which returns before the user answers, so it
            // records that the user was asked, not that permission was granted.
            PermissionUtils2.INSTANCE.markStorageRequested();
        }
        // Dismissal happens in both branches, straight away, without waiting for the result.
        permissionDialog.dismissDialog();
    }

    public static void onCameraConfirm(Activity activity, boolean permanentlyDenied, PermissionRequester permissionRequester, AuthorityDialog permissionDialog, View v) {
        // All four confirm handlers log the same event name.
        Analytics.getInstance(activity).logEvent("authority_dialog_confirm");
        if (permanentlyDenied) {
            permissionRequester.launchSettings();
        } else {
            permissionRequester.requestPermissions(Manifest.permission.CAMERA);
            PermissionUtils2.INSTANCE.markCameraRequested();
        }
        permissionDialog.dismissDialog();
    }

    public static void onLocationConfirm(Activity activity, boolean permanentlyDenied, PermissionRequester permissionRequester, AuthorityDialog permissionDialog, View v) {
        Analytics.getInstance(activity).logEvent("authority_dialog_confirm");
        if (permanentlyDenied) {
            permissionRequester.launchSettings();
        } else {
            permissionRequester.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            PermissionUtils2.INSTANCE.markLocationRequested();
        }
        permissionDialog.dismissDialog();
    }

    /**
     * Takes an activity request code instead of a PermissionRequester and leaves both the settings
     * screen and the request to PermissionUtils2.
     */
    public static void onOverlayConfirm(Activity activity, boolean permanentlyDenied, int requestCode, AuthorityDialog permissionDialog, View v) {
        Analytics.getInstance(activity).logEvent("authority_dialog_confirm");
        if (permanentlyDenied) {
            PermissionUtils2.INSTANCE.openAppSettings(activity);
        } else {
            PermissionUtils2.INSTANCE.requestStoragePermission(activity, requestCode);
            PermissionUtils2.INSTANCE.markStorageRequested();
        }
        permissionDialog.dismissDialog();
    }

    /**
     * Unlike confirm, cancel logs no analytics event and leaves the requested-marks untouched.
     */
    public static void onCameraCancel(AuthorityDialog permissionDialog, View v) {
        permissionDialog.dismissDialog();
    }

    public static void onLocationCancel(AuthorityDialog permissionDialog, View v) {
        permissionDialog.dismissDialog();
    }

    public static void onStorageCancel(AuthorityDialog permissionDialog, View v) {
        permissionDialog.dismissDialog();
    }

    public static void onOverlayCancel(AuthorityDialog permissionDialog, View v) {
        permissionDialog.dismissDialog();
    }


    /**
     * A new dialog is created on each call and stays reachable only through the listener lambdas,
     * which capture it so they can dismiss it later.
     */
    public static void showCameraDialog(Activity activity, PermissionRequester permissionRequester) {
        AuthorityDialog permissionDialog = new AuthorityDialog(activity);
        permissionDialog.setUpContent(activity.getResources().getString(R.string.tip_authority_camera));
        // Read before the listeners are attached, so the action button set by updateUpAction and
        // the confirm branch both use the same value.
        boolean permanentlyDenied = PermissionUtils2.INSTANCE.isCameraPermanentlyDenied(activity);
        permissionDialog.updateUpAction(permanentlyDenied);
        permissionDialog.setCloseListener(v -> onCameraCancel(permissionDialog, v));
        permissionDialog.setUpActionListener(v -> onCameraConfirm(activity, permanentlyDenied, permissionRequester, permissionDialog, v));
        permissionDialog.show();
    }

    public static void showLocationDialog(Activity activity, PermissionRequester permissionRequester) {
        AuthorityDialog permissionDialog = new AuthorityDialog(activity);
        permissionDialog.setUpContent(activity.getResources().getString(R.string.tip_authority_location));
        boolean permanentlyDenied = PermissionUtils2.INSTANCE.isLocationPermanentlyDenied(activity);
        permissionDialog.updateUpAction(permanentlyDenied);
        permissionDialog.setCloseListener(v -> onLocationCancel(permissionDialog, v));
        permissionDialog.setUpActionListener(v -> onLocationConfirm(activity, permanentlyDenied, permissionRequester, permissionDialog, v));
        permissionDialog.show();
    }

    public static void showStorageDialog(Activity activity, PermissionRequester permissionRequester) {
        AuthorityDialog permissionDialog = new AuthorityDialog(activity);
        permissionDialog.setUpContent(activity.getResources().getString(R.string.tip_authority_photos));
        boolean permanentlyDenied = PermissionUtils2.INSTANCE.isStoragePermanentlyDenied(activity);
        permissionDialog.updateUpAction(permanentlyDenied);
        permissionDialog.setCloseListener(v -> onStorageCancel(permissionDialog, v));
        permissionDialog.setUpActionListener(v -> onStorageConfirm(activity, permanentlyDenied, permissionRequester, permissionDialog, v));
        permissionDialog.show();
    }

    /**
     * Uses the same text and the same storage denial check as showStorageDialog; only the confirm
     * path differs.
     */
    public static void showOverlayDialog(Activity activity, int requestCode) {
        AuthorityDialog permissionDialog = new AuthorityDialog(activity);
        permissionDialog.setUpContent(activity.getResources().getString(R.string.tip_authority_photos));
        boolean permanentlyDenied = PermissionUtils2.INSTANCE.isStoragePermanentlyDenied(activity);
        permissionDialog.updateUpAction(permanentlyDenied);
        permissionDialog.setCloseListener(v -> onOverlayCancel(permissionDialog, v));
        permissionDialog.setUpActionListener(v -> onOverlayConfirm(activity, permanentlyDenied, requestCode, permissionDialog, v));
        permissionDialog.show();
    }
}
