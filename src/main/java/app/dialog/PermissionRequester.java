/*
 * Wraps two AndroidX activity-result launchers registered on a fragment: one asks for runtime
 * permissions, the other opens this app's details page in system settings. Both are registered in
 * the constructor, so an instance must be built while the fragment may still register, before it
 * reaches STARTED. Neither launcher reports what the user chose; each one just calls the shared
 * ResultCallback when its screen returns.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PermissionRequester {
    public final Fragment fragment;
    /**
     * May be null; both result handlers check for null before calling it.
     */
    public final ResultCallback callback;
    public ActivityResultLauncher<String> settingsLauncher;
    public ActivityResultLauncher<ArrayList<String>> permissionLauncher;

    public PermissionRequester(Fragment fragment, ResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
        registerSettingsLauncher();
        registerPermissionLauncher();
    }

    /**
     * 自定义权限请求
     *
     * @param permissions 要请求的权限列表
     */
    public void requestPermissions(String... permissions) {
        // Copies the varargs into an ArrayList because the custom contract's input type is
        // ArrayList; with no arguments, an empty list is launched.
        ArrayList<String> permissionArray = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            permissionArray.add(permission);
        }
        permissionLauncher.launch(permissionArray);
    }

    public final void registerPermissionLauncher() {
        permissionLauncher = fragment.registerForActivityResult(new ActivityResultContract<ArrayList<String>, Boolean>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, ArrayList<String> permissions) {
                // Converts the list back to an array for the standard RequestMultiplePermissions
                // action and extra, so the system permission prompt handles the intent.
                String[] strings = new String[permissions.size()];
                permissions.toArray(strings);
                return new Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS).putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, strings);
            }

            @Override
            public Boolean parseResult(int resultCode, @Nullable Intent intent) {
                // The result code and intent are ignored, so callers cannot tell granted from
                // denied here and must check permission state themselves in onResult.
                return true;
            }
        }, new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                if (callback != null) {
                    callback.onResult();
                }
            }
        });
    }

    /**
     * 跳转到当前应用的系统设置页面
     */
    public void launchSettings() {
        // createIntent ignores the input string, so any value works.
        settingsLauncher.launch("");
    }

    public final void registerSettingsLauncher() {
        settingsLauncher = fragment.registerForActivityResult(new ActivityResultContract<String, Boolean>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, String input) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI selects this app's own settings page, using the package name of
                // the launching context.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                return intent;
            }

            @Override
            public Boolean parseResult(int resultCode, @Nullable Intent intent) {
                return true;
            }
        }, new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                if (callback != null) {
                    callback.onResult();
                }
            }
        });
    }

    /**
     * Called with no arguments after either launcher returns; the implementer has to re-check
     * permission state.
     */
    public interface ResultCallback {
        void onResult();
    }

}
