/*
 * Loads the images in the device's external MediaStore in the background and groups them by parent
 * folder name for a photo wall. loadImages runs queryImages off the main thread and, on success,
 * adds the results to the observable images list and sets loaded. queryImages also rebuilds
 * imagesByFolder with a combined entry under allImagesLabel, and appends album summaries from
 * buildAlbums to albums. selectFolder then swaps images for one folder's list from that map, so it
 * finds folders only after a query has run.
 */
package photos.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.ViewModel;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.matting.model.ImageBean;
import com.dalrevex.server.ctslychee.function.photos.model.PhotoAlbumBean;
import com.meet.module_base.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.task.AsyncTask;

public class PhotoWallViewModel extends ViewModel {

    public String tag = "PhotoWallViewModel";
    /**
     * Set true after a query succeeds or when selectFolder finds the folder; selectFolder sets it
     * false when the name is unknown.
     */
    public boolean loaded;
    /**
     * Observable, so views bound to it see each clear and addAll.
     */
    public ObservableArrayList<ImageBean> images = new ObservableArrayList<>();
    /**
     * Keyed by the bare parent directory name from File.getName, not the full path, plus one extra
     * key, allImagesLabel.
     */
    public HashMap<String, List<ImageBean>> imagesByFolder = new HashMap<>();
    public List<PhotoAlbumBean> albums = new ArrayList<>();

    /**
     * Serves as both the map key and the album name of the combined album, which buildAlbums
     * places first.
     */
    public String allImagesLabel = BaseApp.getInstance().getString(R.string.image_all_label);

    public List<PhotoAlbumBean> getAlbums() {
        return albums;
    }

    /**
     * For an unknown name, images is left empty and loaded stays false.
     */
    public void selectFolder(String name) {
        if (imagesByFolder != null) {
            loaded = false;
            List<ImageBean> imagesInFolder = imagesByFolder.get(name);
            images.clear();
            if (imagesInFolder != null) {
                loaded = true;
                images.addAll(imagesInFolder);
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadImages() {

        AsyncTask<List<ImageBean>> task = new AsyncTask<List<ImageBean>>() {
            @Override
            public List<ImageBean> doInBackground() {
                return queryImages();
            }

            @Override
            public void onSuccess(List<ImageBean> imageBeans) {
                loaded = true;
                if (imageBeans != null) {
                    images.addAll(imageBeans);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }
        };
        task.execute();
    }

    public final List<ImageBean> queryImages() {
        Context context = BaseApp.getInstance();
        ContentResolver contentResolver = context.getContentResolver();
        // A null projection returns every column. Rows come in ascending modification time and are
        // reversed further down.
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.MediaColumns.DATE_MODIFIED);

        // The map is cleared before the null-cursor check, so a failed query leaves no folders
        // behind.
        imagesByFolder.clear();

        if (cursor == null) {
            return new ArrayList<>();
        }
        List<ImageBean> allImages = new ArrayList<>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // Rows with no file path, or whose path has no parent directory, are skipped entirely.
            if (path == null) {
                continue;
            }

            File file = new File(path);
            File parent = file.getParentFile();
            if (parent == null) {
                continue;
            }

            String folderName = parent.getName();

            ImageBean image = new ImageBean(path);
            allImages.add(image);

            List<ImageBean> imagesInFolder = imagesByFolder.get(folderName);
            if (imagesInFolder == null) {
                List<ImageBean> images = new ArrayList<>();
                images.add(image);
                imagesByFolder.put(folderName, images);
            } else {
                imagesInFolder.add(image);
            }
        }

        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only allImages is reversed, so modification times 1, 2, 3 end up in the order 3, 2, 1.
        // Folder lists stay oldest first, so each folder's cover is its oldest image while the
        // combined album's cover is the newest.
        Collections.reverse(allImages);

        imagesByFolder.put(allImagesLabel, allImages);
        albums.addAll(buildAlbums(imagesByFolder));
        return allImages;
    }

    /**
     * An empty list makes no album, because an album's first image becomes its cover. Albums
     * other than the first follow HashMap iteration order.
     */
    public final List<PhotoAlbumBean> buildAlbums(HashMap<String, List<ImageBean>> imagesByAlbumName) {
        // An empty map returns a fresh empty list.
        if (imagesByAlbumName.size() == 0) {
            return new ArrayList<>();
        }

        List<PhotoAlbumBean> albums = new ArrayList<>();
        for (Map.Entry<String, List<ImageBean>> entry : imagesByAlbumName.entrySet()) {
            PhotoAlbumBean album = new PhotoAlbumBean();
            String albumName = entry.getKey();
            List<ImageBean> images = entry.getValue();
            if (images.isEmpty()) {
                continue;
            }
            album.setFolderName(albumName);
            album.setImageCounts(images.size());
            album.setTopImagePath(images.get(0).getImgPath());
            // The combined album is recognised by name and inserted at index 0.
            if (album.getFolderName().equals(allImagesLabel)) {
                albums.add(0, album);
            } else {
                albums.add(album);
            }

        }

        return albums;

    }

}
