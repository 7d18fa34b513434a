/*
 * Binds CropInfo entries to crop-option chips in a list. Each row holds two alternative views: a
 * custom container with two labels, and a plain ratio label with an optional details line. convert
 * sizes both views from the entry's dp dimensions and tints both by whether the entry is chosen.
 * It then shows only one of them, according to CropType.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalrevex.server.ctslychee.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrevex.server.ctslychee.function.template.model.CropInfoBean;
import com.zenralix.matrix.SystemInfo;

import java.util.ArrayList;

public class CropInfoAdapter extends BaseQuickAdapter<CropInfoBean.CropInfo, BaseViewHolder> {
    /**
     * Used for dp-to-px conversion and for resolving colors and drawables during convert.
     */
    public Context context;


    public CropInfoAdapter(@Nullable ArrayList<CropInfoBean.CropInfo> data, Context context) {
        super(R.layout.matting_crop_info_item, data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CropInfoBean.CropInfo item) {

        // The item layout must provide all five of these ids.
        TextView ratio = helper.getView(R.id.tv_ratio);
        TextView cropTypeDetails = helper.getView(R.id.tv_crop_type_details);
        RelativeLayout parent_container = helper.getView(R.id.parent_container);
        TextView tv_custom_tx = helper.getView(R.id.tv_custom_tx);
        TextView tv_custom = helper.getView(R.id.tv_custom);
        // Chip size comes from the entry in dp, converted to pixels and centered in the row; for
        // example, the 1:1 ratio entry gives a 36 by 36 dp box.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SystemInfo.dpToPx(context, item.ViewWidth),
                SystemInfo.dpToPx(context, item.ViewHeight));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent_container.setLayoutParams(layoutParams);
        tv_custom.setText(item.CropTypeDesc);
        if (!TextUtils.isEmpty(item.CropTypeDetails)) {
            tv_custom_tx.setText(item.CropTypeDetails);
        }


        // Built as its own params object rather than reusing layoutParams, so the two views do not
        // share one mutable instance.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SystemInfo.dpToPx(context, item.ViewWidth),
                SystemInfo.dpToPx(context, item.ViewHeight));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ratio.setLayoutParams(lp);
        ratio.setText(item.CropTypeDesc);
        if (!TextUtils.isEmpty(item.CropTypeDetails)) {
            // This visibility is provisional; the CropType branch below sets the final state.
            cropTypeDetails.setVisibility(View.VISIBLE);
            cropTypeDetails.setText(item.CropTypeDetails);
        } else {
            cropTypeDetails.setVisibility(View.GONE);
        }

        // hadChoose switches every text color and both backgrounds between the chosen set
        // (color_00dfa4 and the _yes drawable) and the unchosen set (color_00DDA0 and the _no
        // drawable).
        if (item.hadChoose) {
            cropTypeDetails.setTextColor(context.getResources().getColor(R.color.color_00dfa4));
            ratio.setTextColor(context.getResources().getColor(R.color.color_00dfa4));
            ratio.setBackground(ContextCompat.getDrawable(context, R.drawable.matting_bg_crop_info_item_yes));

            tv_custom_tx.setTextColor(context.getResources().getColor(R.color.color_00dfa4));
            tv_custom.setTextColor(context.getResources().getColor(R.color.color_00dfa4));
            parent_container.setBackground(ContextCompat.getDrawable(context, R.drawable.matting_bg_crop_info_item_yes));
        } else {
            cropTypeDetails.setTextColor(context.getResources().getColor(R.color.color_00DDA0));
            ratio.setTextColor(context.getResources().getColor(R.color.color_00DDA0));
            ratio.setBackground(ContextCompat.getDrawable(context, R.drawable.matting_bg_crop_info_item_no));

            tv_custom_tx.setTextColor(context.getResources().getColor(R.color.color_00DDA0));
            tv_custom.setTextColor(context.getResources().getColor(R.color.color_00DDA0));
            parent_container.setBackground(ContextCompat.getDrawable(context, R.drawable.matting_bg_crop_info_item_no));
        }

        // CropType 2 shows only the custom container; every other type, including 1 and 3, shows
        // the ratio label, and the details when there are any.
        if (item.CropType == CropInfoBean.ID_PHOTO) {
            parent_container.setVisibility(View.VISIBLE);
            ratio.setVisibility(View.GONE);
            cropTypeDetails.setVisibility(View.GONE);
        } else {
            parent_container.setVisibility(View.GONE);
            ratio.setVisibility(View.VISIBLE);
            // Visibility is recomputed here from CropTypeDetails, so it agrees with the
            // provisional setting made above.
            cropTypeDetails.setVisibility(TextUtils.isEmpty(item.CropTypeDetails) ? View.GONE : View.VISIBLE);
        }

    }


}
