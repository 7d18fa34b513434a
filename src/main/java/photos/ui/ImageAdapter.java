/*
 * Binds each ImageBean to a grid cell. The image view's height is set from the screen width, then
 * Glide loads the bean's path into the view with a center crop.
 */
package photos.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.matting.model.ImageBean;
import com.zenralix.matrix.SystemInfo;

import java.util.List;

import app.util.ScreenUtil;

public class ImageAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    public ImageAdapter(int layoutResId, @Nullable List<ImageBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ImageBean bean) {
        Context context = getContext();
        ImageView imageView = holder.getView(R.id.iv_img);

        // The view's existing layout params are changed in place; only the height is touched, and
        // the width stays as the layout file defines it.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenSize(context)[0];
        // Height is a third of the screen width minus 16 dp; e.g. 1080 gives
        // 360 before the subtraction.
        layoutParams.height = screenWidth / 3 - SystemInfo.dpToPx(context, 16);
        // Center crop fills the fixed-height cell and trims whatever overflows, so images of any
        // aspect ratio give cells of equal height.
        com.bumptech.glide.Glide.with(context)
                .load(bean.getImgPath())
                .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
                .into(imageView);
    }
}
