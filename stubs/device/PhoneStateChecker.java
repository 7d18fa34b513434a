package device;

import android.content.Context;

/** Stand-in for the maker's device SDK: the phone-state permission is asked for, not skipped. */
public final class PhoneStateChecker {
    private PhoneStateChecker() {
    }

    public static boolean isPhoneStateSkipped(Context context) {
        return false;
    }
}
