/*
 * Binds material thumbnail rows, each showing either a loaded image or a flat color swatch.
 * convert marks the row matching the bean held by DataBeanHolder, and shows a VIP lock when the
 * material needs unlocking and the user is not VIP. It then draws a swatch when there is no
 * thumbnail URL and a color is given. Otherwise it loads the URL with Glide through the shared
 * options while a spinner shows.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.dalrevex.server.ctslychee.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenralix.matrix.SystemInfo;
import com.meet.module_base.BaseApp;

import java.util.List;

import app.util.DataBeanHolder;

public class MaterialThumbnailAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    /**
     * Built once and reused for every load; the transform is passed cornerRadius, a 1 dp value and
     * a fixed color.
     */
    public RequestOptions options;

    /**
     * Pixel size of the app_dp_15 dimension, shared by the Glide transform and the color swatches.
     */
    public int cornerRadius;

    public MaterialThumbnailAdapter(@Nullable List<DataBean> data, Context context) {
        super(R.layout.matting_material_category_item, data);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.app_dp_15);
        options = new RequestOptions()
                .transform(new RoundedCornerTransform(context, cornerRadius, 0, SystemInfo.dpToPx(context, 1), Color
                        .parseColor("#ffd8d8d8"), 15));
    }

    public DataBean bean;

    public MaterialThumbnailAdapter setBean(DataBean bean) {
        this.bean = bean;
        return this;
    }

    /**
     * Null on either side gives false, and the same instance gives true. Otherwise ids are
     * compared null-safely, so two beans whose ids are both null count as the same.
     */
    public final boolean isSameBean(DataBean bean, DataBean other) {
        if (bean == null || other == null) {
            return false;
        }
        if (bean == other) {
            return true;
        }
        return ObjectsCompat.equals(bean.id, other.id);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, DataBean item) {
        ImageView iv_created = baseViewHolder.getView(R.id.iv_created);
        ImageView img_view = baseViewHolder.getView(R.id.img_view);
        RelativeLayout container = baseViewHolder.getView(R.id.container);
        // Only the bean in DataBeanHolder decides the marker, so changing the selection needs a
        // rebind of the affected rows.
        if (isSameBean(item, DataBeanHolder.getInstance().getBean())) {
            iv_created.setVisibility(View.VISIBLE);
        } else {
            iv_created.setVisibility(View.GONE);
        }
        ImageView iv_vip_crown = baseViewHolder.getView(R.id.iv_vip_crown);
        View v_vip_mask = baseViewHolder.getView(R.id.v_vip_mask);
        // ads_unlock 1 for a non-VIP user shows both the crown and the mask; any other ads_unlock
        // value, or a VIP user, hides both.
        if (item.ads_unlock == 1 && !BaseApp.isVip(getContext())) {
            iv_vip_crown.setVisibility(View.VISIBLE);
            v_vip_mask.setVisibility(View.VISIBLE);
        } else {
            iv_vip_crown.setVisibility(View.GONE);
            v_vip_mask.setVisibility(View.GONE);
        }

        final ProgressBar loading = baseViewHolder.getView(R.id.loading);


        // Without a thumbnail, a valid color is drawn directly; otherwise the thumbnail is loaded
        if (TextUtils.isEmpty(item.thumbnail_url)) {
            if (item.color != null && !item.color.equals("")) {
                // A recycled row may still be loading another item's thumbnail: that load is
                // dropped so it cannot cover the swatch.
                Glide.with(getContext()).clear(img_view);
                loading.setVisibility(View.GONE);
                try {
                    // A bare "#" is not a parseable color, so it is handled before parseColor and
                    // shows the disabled placeholder over the _no background.
                    if ("#".equals(item.color)) {
                        baseViewHolder.setImageResource(R.id.img_view, R.mipmap.ic_mime_apply_btn_disable_default);
                        img_view.setBackgroundResource(R.drawable.matting_bg_crop_info_item_no);
                        return;
                    }
                    // For example, "#FFFFFF" parses to Color.WHITE and shows the _no drawable
                    // instead of a white swatch.
                    if (Color.parseColor(item.color) == Color.WHITE) {
                        baseViewHolder.setImageResource(R.id.img_view, R.drawable.matting_bg_crop_info_item_no);
                        return;
                    }
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(Color.parseColor(item.color));
                    shape.setCornerRadius(cornerRadius);
                    // The 1 px stroke uses the fill color, so the edge matches the swatch.
                    shape.setStroke(1, Color.parseColor(item.color));
                    baseViewHolder.setImageDrawable(R.id.img_view, shape);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

        }

        // Reached when thumbnail_url is non-empty, or when it is empty and color is null or empty.
        loading.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(item.thumbnail_url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loading.setVisibility(View.GONE);
                // Returning false lets Glide apply its normal failure and success handling to the
                // target once the spinner is hidden.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean
                    isFirstResource) {
                loading.setVisibility(View.GONE);
                return false;
            }
        }).into((ImageView) baseViewHolder.getView(R.id.img_view));

    }
}
