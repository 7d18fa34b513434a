/*
 * Binding for a screen with a RecyclerView and an included layout under a LinearLayout root. The
 * static includedLayouts tells mapBindings to bind the include as its own binding at slot 2, which
 * the constructor passes up as statusBar and registers as a contained binding. invalidateAll,
 * executeBindings, hasPendingBindings and setLifecycleOwner are each forwarded to statusBar, so
 * one call covers both bindings. This binding itself binds no data and keeps only a one-bit dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrevex.server.ctslychee.R;

/** The binding of layout/kt_main_activity_photo_album_0 (mapper layout kt_main_activity_photo_album). */
public class KtMainActivityPhotoAlbumBinding extends RecyclerStatusBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final LinearLayout mboundView0;
    public long dirtyFlags = -1L;

    public KtMainActivityPhotoAlbumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Size 3: the root at 0, recycler_view at 1 and the included binding at 2.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, includedLayouts, viewIdMap));
    }

    private KtMainActivityPhotoAlbumBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Slot 2 holds a binding object, not a View, because includedLayouts marks it as an
        // include. One local field slot is passed to the base constructor.
        super(bindingComponent, rootView, 1, (RecyclerView) bindings[1], (StatusBarLayoutBinding) bindings[2]);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of statusBar, so the child's rebinds run through this
        // binding.
        setContainedBinding(this.statusBar);
        // Stores this binding on the root view for later lookup.
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // This binding's own flag is cleared first, then the child runs its pending bindings in
        // the same pass.
        ViewDataBinding.executeBindingsOn(statusBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending child counts as pending for this binding too, even when dirtyFlags is 0.
        if (statusBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The child is invalidated before the rebind request, so the next pass executes both.
        statusBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child, so both bindings follow one lifecycle.
        statusBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no change calls for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Any id is accepted without storing a value.
        return true;
    }

    static {
        // Sized 3 to match the bindings array.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // For the view at slot 0 (the root), one include named kt_main_view_toolbar is bound into
        // slot 2 using the layout resource R.layout.kt_main_view_toolbar.
        includedLayouts.setIncludes(0, new String[] {"kt_main_view_toolbar"}, new int[] {2}, new int[] {com.dalrevex.server.ctslychee.R.layout.kt_main_view_toolbar});
        viewIdMap = new SparseIntArray();
        // Only the RecyclerView is looked up by id; the include is resolved through
        // includedLayouts instead.
        viewIdMap.put(R.id.recycler_view, 1);
    }
}
