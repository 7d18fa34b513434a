/*
 * Binds an expandable list item whose icon depends on one boolean variable, expanded. mapBindings
 * fills a 14-slot array, and the constructor passes the views to the ExpandableItemBinding base.
 * setVariable or setExpanded store the value, set dirty bit 0x1 and schedule a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears these bits under the lock. If
 * either bit is set, it loads ic_choose_chosen when expanded is true and ic_choose_default
 * otherwise, then applies that drawable to iconView.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageToggleBinding extends ExpandableItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        // Views with these ids are placed in the slot given for each id. Slots 0 and 1 are not
        // listed here and are filled from views the layout tags for binding.
        viewIdMap.put(R.id.category_start_location, 2);
        viewIdMap.put(R.id.category_start_time, 3);
        viewIdMap.put(R.id.category_photo_info, 4);
        viewIdMap.put(R.id.current_stay_time, 5);
        viewIdMap.put(R.id.category_title_container, 6);
        viewIdMap.put(R.id.date_descriptor, 7);
        viewIdMap.put(R.id.icon_view, 8);
        viewIdMap.put(R.id.image_list, 9);
        viewIdMap.put(R.id.photo_info_file_size, 10);
        viewIdMap.put(R.id.photo_info_resolution, 11);
        viewIdMap.put(R.id.photo_info_time_category, 12);
        viewIdMap.put(R.id.photo_info_time_date, 13);
    }

    // views
    @NonNull
    public final android.widget.FrameLayout root;

    // androidx.databinding library logic
    public long dirtyFlags = -1;

    /**
     * The 14 must exceed the largest slot index used (13). Otherwise the casts in the next
     * constructor would read past the end of the array.
     */
    public ImageToggleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding
                        .mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    public ImageToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[5],
                (android.widget.ImageView) bindings[1],
                (android.widget.LinearLayout) bindings[11],
                (android.widget.LinearLayout) bindings[2],
                (android.widget.LinearLayout) bindings[8],
                (android.widget.LinearLayout) bindings[4],
                (androidx.recyclerview.widget.RecyclerView) bindings[9],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[6],
                (android.view.View) bindings[10]);
        // Clearing the lookup tags on the bound views leaves their plain tags free for other code
        // once mapping is done.
        this.iconView.setTag(null);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means a full refresh. Because executeBindings tests the mask 0x3, this bit
            // alone re-applies the icon for whatever expanded holds at that moment.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this variable id is handled, and any other id returns false. The value is unboxed
        // to boolean, so a null or non-Boolean value throws instead of returning false.
        if (8388609 == variableId) {
            setExpanded((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExpanded(boolean Expanded) {
        super.expanded = Expanded;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Besides scheduling a rebind, this tells callbacks registered on this binding that the
        // property with this id changed.
        notifyPropertyChanged(8388609);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean expanded;
        android.graphics.drawable.Drawable iconDrawable = null;
        synchronized (this) {
            // The flags are copied and zeroed inside the lock, and the work below runs on the
            // copy. A setter called during binding therefore sets fresh bits and schedules another
            // pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        expanded = super.expanded;
        // Example: right after construction the copy is 0x2 and expanded is still false, so
        // ic_choose_default is chosen. After setExpanded(true), the copy is 0x1, so
        // ic_choose_chosen is loaded.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // The drawable is resolved through iconView's own context, so that context's theme
            // applies. AppCompatResources also inflates vector drawables on older platform
            // versions.
            iconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconView.getContext(), expanded ? R.drawable.ic_choose_chosen : R.drawable.ic_choose_default);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
        }
    }
}
