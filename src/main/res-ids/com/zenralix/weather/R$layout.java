/*
 * Layout resource ids, passed to an inflater to build views.
 */
package com.zenralix.weather;

public final class R$layout {
    public static final int activity_test_module = 2114650135;
    public static final int utils_toast_view = 2114650263;
}
