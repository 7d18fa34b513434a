/*
 * Holds the views of a grid card: three ConstraintLayout sections, an icon, two images, two video
 * images, a top LinearLayout, and size and title texts. A subclass passes them to the constructor
 * in order, and they stay fixed in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardGridBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout cl1;
    @NonNull
    public final ConstraintLayout cl2;
    @NonNull
    public final ConstraintLayout cl3;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivImg1;
    @NonNull
    public final ImageView ivImg2;
    @NonNull
    public final ImageView ivVideo1;
    @NonNull
    public final ImageView ivVideo2;
    /**
     * Typed as a TextView, unlike the other iv-prefixed fields, so code using it must call text
     * methods on it, not image methods.
     */
    @NonNull
    public final TextView ivVideo3;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvTitle;

    /**
     * These are twelve positional views, several of the same type, so swapped arguments compile
     * without error. Keep the order matching the field list.
     */
    public CardGridBinding(Object bindingComponent, View rootView, int localFieldCount,
            ConstraintLayout cl1,
            ConstraintLayout cl2,
            ConstraintLayout cl3,
            ImageView ivIcon,
            ImageView ivImg1,
            ImageView ivImg2,
            ImageView ivVideo1,
            ImageView ivVideo2,
            TextView ivVideo3,
            LinearLayout llTop,
            TextView tvSize,
            TextView tvTitle) {
        super(bindingComponent, rootView, localFieldCount);
        this.cl1 = cl1;
        this.cl2 = cl2;
        this.cl3 = cl3;
        this.ivIcon = ivIcon;
        this.ivImg1 = ivImg1;
        this.ivImg2 = ivImg2;
        this.ivVideo1 = ivVideo1;
        this.ivVideo2 = ivVideo2;
        this.ivVideo3 = ivVideo3;
        this.llTop = llTop;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

}
