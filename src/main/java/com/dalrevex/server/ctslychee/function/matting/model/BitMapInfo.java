package com.dalrevex.server.ctslychee.function.matting.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One editing state: original bitmap, current bitmap, the bitmap the two progress values adjust
 * (the current one until they move), the two values and the cut result. References are stored,
 * not copied.
 */
public class BitMapInfo  implements Serializable {
    public Bitmap mOrgBitmap ;
    public Bitmap mbitMap  ;
    public Bitmap mBaseBitmap ;
    public int saturationProgress ;
    public int lightProgress ;
    public AiCutResult aiCutResult;

    public BitMapInfo(Bitmap mOrgBitmap, Bitmap mbitMap,
                      int saturationProgress,int lightProgress,
                      AiCutResult aiCutResult) {
        this.mOrgBitmap = mOrgBitmap;
        this.mbitMap = mbitMap;
        this.mBaseBitmap = mbitMap;
        this.saturationProgress = saturationProgress;
        this.lightProgress = lightProgress;
        this.aiCutResult = aiCutResult;

    }
}
