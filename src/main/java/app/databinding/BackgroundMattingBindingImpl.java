/*
 * Wraps an inflated layout that has no binding variables. The constructor maps fourteen slots out
 * of the root, hands thirteen views to the base class and keeps the root LinearLayout itself.
 * Nothing observable is bound, so the only state is mDirtyFlags: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether a rebind is still outstanding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BackgroundMattingBindingImpl extends BackgroundMattingBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids and their indices in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 13 and the root takes slot 0, which gives the array size of 14
        // passed to mapBindings by the first constructor.
        sViewsWithIds.put(R.id.ll_seek_bar_saturation, 1);
        sViewsWithIds.put(R.id.tv_saturation_desc, 2);
        sViewsWithIds.put(R.id.seek_bar_saturation, 3);
        sViewsWithIds.put(R.id.ll_seek_bar_light, 4);
        sViewsWithIds.put(R.id.tv_bright_desc, 5);
        sViewsWithIds.put(R.id.seek_bar_light, 6);
        sViewsWithIds.put(R.id.ll_light, 7);
        sViewsWithIds.put(R.id.iv_light, 8);
        sViewsWithIds.put(R.id.tv_light, 9);
        sViewsWithIds.put(R.id.ll_saturation, 10);
        sViewsWithIds.put(R.id.iv_saturation, 11);
        sViewsWithIds.put(R.id.tv_saturation, 12);
        sViewsWithIds.put(R.id.layout_bottom_bar, 13);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public BackgroundMattingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public BackgroundMattingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot that sViewsWithIds gave that view's id. For example,
        // R.id.iv_light was put at 8, so bindings[8] arrives as the first ImageView. The local
        // field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (com.dalrevex.server.ctslychee.function.matting.SwitchBackgroundBottomLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a flag set, so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding dirty, and 0x1 is the only bit this class
                // uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every id and stores nothing, since this class holds no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass because there are no expressions to evaluate;
            // hasPendingBindings returns false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
