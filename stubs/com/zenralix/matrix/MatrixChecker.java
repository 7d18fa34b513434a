package com.zenralix.matrix;

import android.app.Activity;

/** Stand-in for the maker's device-check SDK: every device passes. */
public final class MatrixChecker {
    private MatrixChecker() {
    }

    public static boolean check(Activity activity) {
        return true;
    }
}
