package photos.ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.BaseListAdapter;
import adapter.ItemViewHolder;

import com.dalrevex.server.ctslychee.function.photos.model.PhotoAlbumBean;

import java.util.List;

/**
 * Binds one album row: the folder name, a cover image from the album's top image path, and the
 * formatted image count.
 */
public class PhotoAlbumAdapter extends BaseListAdapter<PhotoAlbumBean, ItemViewHolder> {
    public PhotoAlbumAdapter(int layoutResId, @Nullable List<PhotoAlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull ItemViewHolder holder, PhotoAlbumBean bean) {
        holder.setText(2114519844, bean.getFolderName());
        Context c = this.context;
        com.bumptech.glide.b.t(c)
                .p(bean.getTopImagePath())
                .a(com.bumptech.glide.request.g.q0())
                .C0(((ImageView)holder.getView(2114519510)));
        // The count is joined with an empty string so the format string receives it as text; e.g.
        // 12 images becomes "12".
        String imageCounts = String.format(c.getResources().getString(2114978191), bean.getImageCounts() + "");
        holder.setText(2114519894, imageCounts);
    }
}
