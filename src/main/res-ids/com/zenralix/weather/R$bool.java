/*
 * Boolean resource id, an opaque key compared only by equality.
 */
package com.zenralix.weather;

public final class R$bool {
    public static final int sync_content_enable = 2114256900;
}
