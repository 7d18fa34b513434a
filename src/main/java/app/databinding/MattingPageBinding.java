/*
 * Binds a page layout that includes one other layout, whose binding becomes the child bottomPanel.
 * mapBindings fills a 29-slot array with the included binding in slot 2, and the constructor hands
 * all the views to the MattingPageBase base. The page has no variables of its own. Apart from
 * looking up views, its job is to keep the child in step: invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on bottomPanel. When the child reports a
 * change as local field 0, dirty bit 0x1 is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MattingPageBinding extends MattingPageBase {

    /**
     * The include table is sized to the same 29 slots as the binding array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(29);

    @Nullable
    public static final android.util.SparseIntArray viewIdMap;

    static {
        // The include sits inside the view in slot 1, and its binding takes slot 2. The layout
        // name, the target slot and the layout resource must stay in matching positions across the
        // three arrays.
        includedLayouts.setIncludes(1, new String[]{"kt_main_activity_matting_v2_pic_beauty"}, new int[]{2}, new int[]{R.layout.kt_main_activity_matting_v2_pic_beauty});
        viewIdMap = new android.util.SparseIntArray();
        // Slots 3 to 28 are found by these ids. Slot 0 is the root, and slot 2 comes from the
        // include rather than from an id.
        viewIdMap.put(R.id.center_function_area, 3);
        viewIdMap.put(R.id.center_function_group, 4);
        viewIdMap.put(R.id.iv_clean_paint, 5);
        viewIdMap.put(R.id.iv_compare, 6);
        viewIdMap.put(R.id.iv_dot, 7);
        viewIdMap.put(R.id.iv_main, 8);
        viewIdMap.put(R.id.iv_pen_eraser_cut, 9);
        viewIdMap.put(R.id.iv_pick_photo_right_button, 10);
        viewIdMap.put(R.id.iv_reset_image_position, 11);
        viewIdMap.put(R.id.iv_return_arrow_right_button, 12);
        viewIdMap.put(R.id.iv_select_erase_guide, 13);
        viewIdMap.put(R.id.iv_select_repair_guide, 14);
        viewIdMap.put(R.id.layout_smear, 15);
        viewIdMap.put(R.id.ll_bottom_cutout, 16);
        viewIdMap.put(R.id.ll_bottom_fresco, 17);
        viewIdMap.put(R.id.ll_bottom_matting, 18);
        viewIdMap.put(R.id.ll_bottom_spot, 19);
        viewIdMap.put(R.id.ll_bottom_toolbox, 20);
        viewIdMap.put(R.id.ll_eraser, 21);
        viewIdMap.put(R.id.ll_operate, 22);
        viewIdMap.put(R.id.ll_pen, 23);
        viewIdMap.put(R.id.ll_picture_beauty, 24);
        viewIdMap.put(R.id.ll_toolbox_first, 25);
        viewIdMap.put(R.id.main_activity_matting_v2_sv_bottom_reference, 26);
        viewIdMap.put(R.id.status_bar, 27);
        viewIdMap.put(R.id.tv_header_size, 28);
    }

    // views
    @NonNull
    public final android.widget.RelativeLayout root;

    // androidx.databinding library logic
    public long dirtyFlags = -1;

    public MattingPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding
                        .mapBindings(bindingComponent, root, 29, includedLayouts, viewIdMap));
    }

    public MattingPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The single included binding uses local
        // field 0.
        super(bindingComponent, root, 1,
                (android.widget.ImageView) bindings[5],
                (BackgroundMattingBindingBase) bindings[2],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[16],
                (android.widget.FrameLayout) bindings[27],
                (android.widget.LinearLayout) bindings[1],
                (android.widget.ImageView) bindings[21],
                (android.widget.ImageView) bindings[18],
                (com.dalrevex.server.ctslychee.function.template.CropImageView) bindings[7],
                (android.widget.ImageView) bindings[28],
                (android.widget.ImageView) bindings[24],
                (android.widget.FrameLayout) bindings[26],
                (android.widget.LinearLayout) bindings[20],
                (android.widget.LinearLayout) bindings[17],
                (android.widget.LinearLayout) bindings[10],
                (android.widget.LinearLayout) bindings[11],
                (android.widget.LinearLayout) bindings[23],
                (android.widget.LinearLayout) bindings[14],
                (android.widget.ImageView) bindings[12],
                (android.widget.ImageView) bindings[15],
                (com.dalrevex.server.ctslychee.function.matting.DrawPathView) bindings[8],
                (android.widget.TextView) bindings[6],
                (android.widget.LinearLayout) bindings[9],
                (com.dalrevex.server.ctslychee.function.template.StatusBarHeightView) bindings[3],
                (android.widget.RelativeLayout) bindings[4],
                (android.widget.TextView) bindings[22],
                (android.widget.TextView) bindings[19],
                (android.widget.TextView) bindings[25]);
        // Marking bottomPanel as contained routes its rebind requests through this binding, and
        // its pending bindings are then run from executeBindings below.
        setContainedBinding(this.bottomPanel);
        this.mEditLL.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clearing the lookup tags on the root and mEditLL leaves their plain tags free once
        // mapping is done.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Invalidating the child as well means a full refresh of the page also refreshes
        // everything bound inside the included layout.
        bottomPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked after this binding's own flags, so the page still counts as pending
        // while the included layout has unapplied changes.
        if (bottomPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed down so LiveData observed in the included layout follows the same
        // lifecycle as this page.
        bottomPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed. Any other id returns false, which
        // means no rebind is needed.
        switch (localFieldId) {
            case 0: {
                return onIncludedBindingChanged((BackgroundMattingBindingBase) object, fieldId);
            }
        }
        return false;
    }

    /**
     * For fieldId 0, this marks bit 0x1 and returns true to ask for a rebind. Any other field id
     * of the child is ignored here and returns false.
     */
    public final boolean onIncludedBindingChanged(BackgroundMattingBindingBase item, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // executeBindingsOn applies the child's pending bindings in this same pass rather than
        // leaving them for a separate frame.
        ViewDataBinding.executeBindingsOn(bottomPanel);
    }
}
