/*
 * Carries one matting result between callers: the cut-out bitmap, optional source and cut
 * rectangles, and an action tag. Constructors and setters store the given references as they are,
 * and the getters return them unchanged, with no copying or checks.
 */
package com.dalrevex.server.ctslychee.function.matting.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.Serializable;

public class AiCutResult implements Serializable {

    private Bitmap cutBitmap;
    private Rect srcRect;
    private Rect cutRect;
    /**
     * No check ties this to the ACTION_ constants below; setAction takes any string, and the value
     * stays null until it is set.
     */
    private String action;
    public static final String ACTION_INIT = "ACTION_INIT";
    public static final String ACTION_ADD = "ACTION_ADD";
    public static final String ACTION_REPLACE = "ACTION_REPLACE";

    public AiCutResult() {
    }

    public AiCutResult(final Bitmap cutBitmap) {
        this.cutBitmap = cutBitmap;
    }

    public AiCutResult(final Bitmap cutBitmap, final Rect cutRect) {
        this.cutBitmap = cutBitmap;
        this.cutRect = cutRect;
    }


    public Bitmap getCutBitmap() {
        return cutBitmap;
    }

    public Rect getCutRect() {
        return cutRect;
    }

    public void setCutBitmap(final Bitmap cutBitmap) {
        this.cutBitmap = cutBitmap;
    }

    public void setCutRect(final Rect cutRect) {
        this.cutRect = cutRect;
    }

    public Rect getSrcRect() {
        return srcRect;
    }

    public void setSrcRect(final Rect srcRect) {
        this.srcRect = srcRect;
    }

    public String getAction() {
        return action;
    }

    public void setAction(final String action) {
        this.action = action;
    }

    /**
     * True if either rectangle is set; only when both are null is the result false.
     */
    public boolean hasRect() {
        return srcRect != null || cutRect != null;
    }
}
