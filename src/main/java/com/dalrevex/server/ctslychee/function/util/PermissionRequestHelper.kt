package com.dalrevex.server.ctslychee.function.util

import android.app.Activity
import core.AppConstants
import device.PhoneStateChecker

class PermissionRequestHelper {
    companion object {

        private fun requestPermissions(permissionList: ArrayList<String>, activity: Activity, requestCode: Int) {
            if (shouldSkipPhoneState()) {
                permissionList.remove("android.permission.READ_PHONE_STATE")
            }
            activity.requestPermissions(permissionList.toTypedArray(), requestCode)
        }

        /**
         * 是否跳过申请 READ_PHONE_STATE 权限
         */
        fun shouldSkipPhoneState(): Boolean {
            return PhoneStateChecker.isPhoneStateSkipped(AppConstants.app)
        }

        /** Whether the permission dialogs leave out their permission rows; no mode turns it on here. */
        @JvmStatic
        fun shouldHidePermissionItems(): Boolean = false

        /** Whether only the storage permission is asked for; no mode turns it on here. */
        @JvmStatic
        fun isStorageOnly(): Boolean = false
    }
}
