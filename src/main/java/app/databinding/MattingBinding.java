/*
 * Holds sixteen views of one layout as final fields: project widgets CropImageView,
 * MattingPageLayout and StatusBarHeightView alongside plain Android views. The constructor passes
 * bindingComponent, rootView and localFieldCount to ViewDataBinding and then stores each view
 * argument once. MattingBindingImpl is the shown subclass, and it fills these fields from its
 * mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalrevex.server.ctslychee.function.template.CropImageView;
import com.dalrevex.server.ctslychee.function.template.MattingPageLayout;
import com.dalrevex.server.ctslychee.function.template.StatusBarHeightView;

/**
 * Left abstract, so executeBindings and the other ViewDataBinding hooks come from a subclass such
 * as MattingBindingImpl.
 */
public abstract class MattingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final FrameLayout cropFrame;
    @NonNull
    public final FrameLayout matteFrame;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final CropImageView cropView;
    @NonNull
    public final ImageView toolImage;
    @NonNull
    public final MattingPageLayout mattingPage;
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final LinearLayout sideBar;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final LinearLayout footerBar;
    @NonNull
    public final RelativeLayout overlayLayout;
    @NonNull
    public final StatusBarHeightView statusBarSpace;
    /**
     * Typed as plain View, so any view class can fill it. MattingBindingImpl passes slot 5
     * (R.id.top_line).
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView hintText;

    /**
     * The sixteen view arguments after localFieldCount come in field declaration order. ImageView, FrameLayout,
     * LinearLayout and TextView each appear more than once, so swapping two of the same type still
     * compiles but binds the wrong view.
     */
    public MattingBinding(Object bindingComponent, View rootView, int localFieldCount, ImageView coverImage,
                          FrameLayout cropFrame, FrameLayout matteFrame, ImageView previewImage,
                          CropImageView cropView, ImageView toolImage, MattingPageLayout mattingPage,
                          LinearLayout topBar, LinearLayout sideBar, LinearLayout bottomBar,
                          LinearLayout footerBar, RelativeLayout overlayLayout,
                          StatusBarHeightView statusBarSpace, View divider, TextView titleText,
                          TextView hintText) {
        // Runs before any field is set, as Java requires of a super call. Each final field below
        // is then assigned exactly once.
        super(bindingComponent, rootView, localFieldCount);
        // Nothing here checks for null. The @NonNull marks serve tools only, and a null argument
        // would be stored as given.
        this.coverImage = coverImage;
        this.cropFrame = cropFrame;
        this.matteFrame = matteFrame;
        this.previewImage = previewImage;
        this.cropView = cropView;
        this.toolImage = toolImage;
        this.mattingPage = mattingPage;
        this.topBar = topBar;
        this.sideBar = sideBar;
        this.bottomBar = bottomBar;
        this.footerBar = footerBar;
        this.overlayLayout = overlayLayout;
        this.statusBarSpace = statusBarSpace;
        this.divider = divider;
        this.titleText = titleText;
        this.hintText = hintText;
    }

}
