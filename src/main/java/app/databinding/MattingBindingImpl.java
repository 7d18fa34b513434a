/*
 * Concrete MattingBinding for a layout with a ConstraintLayout root and sixteen children located
 * by id. mapBindings places each child in the slot that viewIdMap assigns. The array constructor
 * passes those slots to MattingBinding and keeps slot 0 as constraintRoot, and invalidateAll then
 * requests a first rebind. Rebinding has no variables to apply, so it only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrevex.server.ctslychee.function.template.CropImageView;
import com.dalrevex.server.ctslychee.function.template.MattingPageLayout;
import com.dalrevex.server.ctslychee.function.template.StatusBarHeightView;

public class MattingBindingImpl extends MattingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final ConstraintLayout constraintRoot;
    public long dirtyFlags = -1L;

    public MattingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Seventeen slots: the root at 0 plus the ids mapped to 1 through 16.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 17, includedLayouts, viewIdMap));
    }

    public MattingBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings)
    {
        // The arguments run in alphabetical id order, not slot order. For example, the first,
        // coverImage, is slot 4 (R.id.back_btn), and mattingPage is slot 7
        // (R.id.layout_matting_page). Slot 5 is cast only to View to match the base parameter.
        super(bindingComponent, rootView, 0,  (ImageView) bindings[4], (FrameLayout) bindings[8], (FrameLayout) bindings[6]
                , (ImageView) bindings[10], (CropImageView) bindings[11], (ImageView) bindings[15], (MattingPageLayout) bindings[7]
                , (LinearLayout) bindings[1], (LinearLayout) bindings[14], (LinearLayout) bindings[9], (LinearLayout) bindings[12]
                , (RelativeLayout) bindings[3], (StatusBarHeightView) bindings[2], (View) bindings[5]
                , (TextView) bindings[13], (TextView) bindings[16]);

        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    
    @Override
    public void invalidateAll() {
        // Every read and write of dirtyFlags in this class holds the monitor on this. So a flag
        // set by invalidateAll on one thread is visible to hasPendingBindings or executeBindings
        // on another.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores nothing and returns true for any variableId and any value, null included.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }

    
    static {
        includedLayouts = null;
        // Keys are view ids and values are indexes into the array that mapBindings returns. Each
        // index from 1 to 16 is used exactly once.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layout_top_layout, 1);
        viewIdMap.put(R.id.status_bar, 2);
        viewIdMap.put(R.id.re_topbar, 3);
        viewIdMap.put(R.id.back_btn, 4);
        viewIdMap.put(R.id.top_line, 5);
        viewIdMap.put(R.id.frame_parent, 6);
        viewIdMap.put(R.id.layout_matting_page, 7);
        viewIdMap.put(R.id.fl_matting_layout, 8);
        viewIdMap.put(R.id.ll_fail, 9);
        viewIdMap.put(R.id.iv_bg_img, 10);
        viewIdMap.put(R.id.iv_fg_img, 11);
        viewIdMap.put(R.id.ll_loading, 12);
        viewIdMap.put(R.id.tv_loading, 13);
        viewIdMap.put(R.id.ll_action, 14);
        viewIdMap.put(R.id.iv_video, 15);
        viewIdMap.put(R.id.tv_make, 16);
    }

}
