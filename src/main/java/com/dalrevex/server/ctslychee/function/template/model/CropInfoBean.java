/*
 * Describes a list of crop options, each a CropInfo. A CropInfo holds a type code and a
 * description, a view size, an image size in both float px and int dp, a width/height proportion
 * pair and a selection flag. Only the type and description come from the constructor; every size
 * field stays zero until its setter or public field is written. The class constants name CropType
 * codes, and PROPORTION is 1, matching the note on the CropType field.
 */
package com.dalrevex.server.ctslychee.function.template.model;

import java.io.Serializable;
import java.util.List;

public class CropInfoBean implements Serializable {

    /**
     * Codes for CropType; CropInfo stores whatever int it is given and does not check it against
     * these.
     */
    public static final int PROPORTION = 1;
    public static final int ID_PHOTO = 2;
    public static final int ONLINE_RETAILERS = 3;

    /**
     * Each value is reachable both as a public field and through a getter/setter pair, so either
     * path sees the same state.
     */
    public static class CropInfo implements Serializable {

        public int getViewWidth() {
            return ViewWidth;
        }

        public void setViewWidth(int viewWidth) {
            ViewWidth = viewWidth;
        }

        public int getViewHeight() {
            return ViewHeight;
        }

        public void setViewHeight(int viewHeight) {
            ViewHeight = viewHeight;
        }

        /**
         * View size, kept apart from the image sizes below; both default to 0 until set.
         */
        public int ViewWidth;
        public int ViewHeight;

        public int getCropType() {
            return CropType;
        }

        public void setCropType(int cropType) {
            CropType = cropType;
        }

        public String getCropTypeDesc() {
            return CropTypeDesc;
        }

        public void setCropTypeDesc(String cropTypeDesc) {
            CropTypeDesc = cropTypeDesc;
        }

        public float getImageViewWidthPx() {
            return ImageViewWidthPx;
        }

        public void setImageViewWidthPx(float imageViewWidthPx) {
            ImageViewWidthPx = imageViewWidthPx;
        }

        public float getImageViewHeightPx() {
            return ImageViewHeightPx;
        }

        public void setImageViewHeightPx(float imageViewHeightPx) {
            ImageViewHeightPx = imageViewHeightPx;
        }

        public int getImageViewWidthdp() {
            return ImageViewWidthdp;
        }

        public void setImageViewWidthdp(int imageViewWidthdp) {
            ImageViewWidthdp = imageViewWidthdp;
        }

        public int getImageViewHeightdp() {
            return ImageViewHeightdp;
        }

        public void setImageViewHeightdp(int imageViewHeightdp) {
            ImageViewHeightdp = imageViewHeightdp;
        }

        public int getImageViewWidthProportion() {
            return ImageViewWidthProportion;
        }

        public void setImageViewWidthProportion(int imageViewWidthProportion) {
            ImageViewWidthProportion = imageViewWidthProportion;
        }

        public int getImageViewHeightProportion() {
            return ImageViewHeightProportion;
        }

        public void setImageViewHeightProportion(int imageViewHeightProportion) {
            ImageViewHeightProportion = imageViewHeightProportion;
        }

        public int CropType;    //裁切类型 1：按比例
        public String CropTypeDesc; //裁切类型描述
        /**
         * Separate from CropTypeDesc despite the identical note, and never set by the constructor.
         * toString prints every other field but not this one.
         */
        public String CropTypeDetails; //裁切类型描述
        /**
         * The image size is stored twice, as float px and int dp, and nothing here converts one
         * into the other, so each pair is set on its own.
         */
        public float ImageViewWidthPx;
        public float ImageViewHeightPx;
        public int ImageViewWidthdp;
        public int ImageViewHeightdp;
        /**
         * Both parts default to 0, so any ratio computed from this pair needs a zero check before
         * dividing.
         */
        public int ImageViewWidthProportion;
        public int ImageViewHeightProportion;
        /**
         * False on construction; isHadChoose and setHadChoose read and write it.
         */
        public boolean hadChoose;

        /**
         * This is the only constructor, so every instance needs a type and description. The other
         * fields keep Java defaults (0, 0.0f, false, null) until set.
         */
        public CropInfo(int cropType, String cropTypeDesc) {
            CropType = cropType;
            CropTypeDesc = cropTypeDesc;
        }

        public String getCropTypeDetails() {
            return CropTypeDetails;
        }

        public void setCropTypeDetails(String cropTypeDetails) {
            CropTypeDetails = cropTypeDetails;
        }

        public boolean isHadChoose() {
            return hadChoose;
        }

        public void setHadChoose(boolean hadChoose) {
            this.hadChoose = hadChoose;
        }

        @Override
        public String toString() {
            return "CropInfo{" +
                    "ViewWidth=" + ViewWidth +
                    ", ViewHeight=" + ViewHeight +
                    ", CropType=" + CropType +
                    ", CropTypeDesc='" + CropTypeDesc + '\'' +
                    ", ImageViewWidthPx=" + ImageViewWidthPx +
                    ", ImageViewHeightPx=" + ImageViewHeightPx +
                    ", ImageViewWidthdp=" + ImageViewWidthdp +
                    ", ImageViewHeightdp=" + ImageViewHeightdp +
                    ", ImageViewWidthProportion=" + ImageViewWidthProportion +
                    ", ImageViewHeightProportion=" + ImageViewHeightProportion +
                    ", hadChoose=" + hadChoose +
                    '}';
        }
    }

    /**
     * The option list, null until assigned, so readers must check it before iterating.
     */
    public List<CropInfo> data;

}
