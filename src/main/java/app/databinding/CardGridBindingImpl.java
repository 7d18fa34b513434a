/*
 * Concrete binding for a card layout with a CardView root and twelve child views found by id. The
 * array constructor takes the slots that mapBindings filled through viewIdMap, passes twelve of
 * them to the CardGridBinding constructor and keeps slot 0 as cardRoot. There are no variables or
 * observed fields, so executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardGridBindingImpl extends CardGridBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final CardView cardRoot;
    public long dirtyFlags = -1L;

    public CardGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Thirteen slots: slot 0 for the root plus the ids mapped to 1 through 12 below. Any slot
        // number in viewIdMap must stay below this count to fit the array.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 13, includedLayouts, viewIdMap));
    }

    public CardGridBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings)
    {
        // The arguments run in alphabetical order of their view ids, not in slot order. For
        // example, the first is slot 5 (R.id.cl_1) and the tenth is slot 1 (R.id.ll_top).
        super(bindingComponent, rootView, 0,  (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[11], (ImageView) bindings[2], (ImageView) bindings[6]
                , (ImageView) bindings[9], (ImageView) bindings[7], (ImageView) bindings[10]
                , (TextView) bindings[12], (LinearLayout) bindings[1], (TextView) bindings[4]
                , (TextView) bindings[3]);

        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);
        // Links this binding to rootView so the data binding library can find it again from the
        // view.
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to write into the views, so running the bindings
            // comes down to this clear.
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
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }

    
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_top, 1);
        viewIdMap.put(R.id.iv_icon, 2);
        viewIdMap.put(R.id.tv_title, 3);
        viewIdMap.put(R.id.tv_size, 4);
        viewIdMap.put(R.id.cl_1, 5);
        viewIdMap.put(R.id.iv_img_1, 6);
        viewIdMap.put(R.id.iv_video_1, 7);
        viewIdMap.put(R.id.cl_2, 8);
        viewIdMap.put(R.id.iv_img_2, 9);
        viewIdMap.put(R.id.iv_video_2, 10);
        viewIdMap.put(R.id.cl_3, 11);
        viewIdMap.put(R.id.iv_video_3, 12);
    }

}
