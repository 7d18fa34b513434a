package com.dalrevex.server.ctslychee.function.photos.model;

import java.io.Serializable;

/**
 * 相册实体
 */
public class PhotoAlbumBean implements Serializable {
    /**
     * folderName is also the key KtPhotoWallActivity passes to selectFolder and shows as its
     * title.
     */
    private String folderName;
    private int imageCounts;
    private String topImagePath;

    public String getFolderName() {
        return folderName;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setFolderName(final String folderName) {
        this.folderName = folderName;
    }

    public void setImageCounts(final int imageCounts) {
        this.imageCounts = imageCounts;
    }

    public void setTopImagePath(final String topImagePath) {
        this.topImagePath = topImagePath;
    }
}
