/*
 * A Parcelable item that exposes a display name and a visibility flag.
 */
package com.dalrevex.server.ctslychee.bean;

import android.os.Parcelable;

public interface HomeTitleProvider extends Parcelable {

    String name();
    boolean isVisible();

}
