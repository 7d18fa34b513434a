/*
 * Binds a PhotoAlbumBean to an album row, showing the folder name, a center-cropped cover that
 * Glide loads from the album's top image path, and a localized image count.
 */
package photos.ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.photos.model.PhotoAlbumBean;

import java.util.List;

public class PhotoAlbumAdapter extends BaseQuickAdapter<PhotoAlbumBean, BaseViewHolder> {
    public PhotoAlbumAdapter(int layoutResId, @Nullable List<PhotoAlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PhotoAlbumBean bean) {
        holder.setText(R.id.tv_folder_name, bean.getFolderName());
        Context context = getContext();
        com.bumptech.glide.Glide.with(context)
                .load(bean.getTopImagePath())
                .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
                .into(((ImageView)holder.getView(R.id.iv_folder)));
        // The count is converted to a String before formatting, so the image_count resource needs
        // a string placeholder such as %s; a %d would throw.
        String imageCounts = String.format(context.getResources().getString(R.string.image_count), bean.getImageCounts() + "");
        holder.setText(R.id.tv_size, imageCounts);
    }
}
