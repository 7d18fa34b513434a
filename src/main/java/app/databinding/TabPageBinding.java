/*
 * Binds a tabbed page with a toolbar. The public constructor maps 13 slots, and the private one
 * passes slots 1 to 12 to ToolbarLayoutBinding and keeps slot 0 as the root LinearLayout. No
 * variables are bound, so executeBindings, hasPendingBindings and invalidateAll only clear, read
 * and set dirtyFlags under this object's lock, with requestRebind scheduling the next
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.dalrevex.server.ctslychee.R;
import com.google.android.material.tabs.TabLayout;

/** The binding of layout/kt_main_hair_save_activity_0 (mapper layout kt_main_hair_save_activity). */
public class TabPageBinding extends ToolbarLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final LinearLayout mboundView0;
    public long dirtyFlags = -1L;

    public TabPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // There are 13 slots: the root at 0 plus the twelve ids below. card_view maps to 3 and is
        // cast to CardView, tab_layout to 8 as TabLayout, view_pager to 10 as ViewPager, and
        // shadow_view to 11 as ImageView.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 13, includedLayouts, viewIdMap));
    }

    private TabPageBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Each cast must match the view class in the layout. A mismatch throws ClassCastException
        // here, during construction, rather than on first use.
        super(bindingComponent, rootView, 0, (View) bindings[1], (View) bindings[2], (CardView) bindings[3], (View) bindings[4], (View) bindings[5], (View) bindings[6], (View) bindings[7], (TabLayout) bindings[8], (View) bindings[9], (ViewPager) bindings[10], (ImageView) bindings[11], (View) bindings[12]);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind is called after the lock is released, so scheduling never holds this
        // binding's monitor.
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Returns true for any id and keeps nothing, because there is no variable field to store
        // into.
        return true;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.add_button, 1);
        viewIdMap.put(R.id.background_view, 2);
        viewIdMap.put(R.id.card_view, 3);
        viewIdMap.put(R.id.close_button, 4);
        viewIdMap.put(R.id.menu_button, 5);
        viewIdMap.put(R.id.search_button, 6);
        viewIdMap.put(R.id.tab_container, 7);
        viewIdMap.put(R.id.tab_layout, 8);
        viewIdMap.put(R.id.title_view, 9);
        viewIdMap.put(R.id.view_pager, 10);
        viewIdMap.put(R.id.shadow_view, 11);
        viewIdMap.put(R.id.header_layout, 12);
    }
}
