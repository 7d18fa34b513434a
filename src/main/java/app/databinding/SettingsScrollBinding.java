/*
 * Binds the settings screen. The public constructor walks the inflated tree once with mapBindings,
 * and the private one hands slots 1 to 11 to SettingsBaseBinding and keeps slot 0 as the root
 * LinearLayout. The layout binds no variables or observables, so the rebind cycle only moves
 * dirtyFlags: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalrevex.server.ctslychee.R;

/** The binding of layout/fragment_me_0 (mapper layout fragment_me). */
public class SettingsScrollBinding extends SettingsBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Starts at -1, with all bits set, but the constructor's invalidateAll replaces it with 1
     * before any caller sees the object. A value of 0 means nothing is pending.
     */
    public long dirtyFlags = -1L;

    public SettingsScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // The array size 12 is one root slot plus the eleven ids in viewIdMap. For example,
        // feedback_item maps to 5, lands in bindings[5] and becomes feedbackItem.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 12, includedLayouts, viewIdMap));
    }

    private SettingsScrollBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0, (View) bindings[1], (View) bindings[2], (TextView) bindings[3], (View) bindings[4], (View) bindings[5], (View) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (View) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);

        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping has read it. setRootTag then stores this
        // binding on the root so the binding can be looked up from the view.
        this.mboundView0.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The lock keeps the clear in step with hasPendingBindings and invalidateAll running on
        // other threads.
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
        viewIdMap.put(R.id.ad_config_item, 1);
        viewIdMap.put(R.id.ad_config_layout, 2);
        viewIdMap.put(R.id.authority_text, 3);
        viewIdMap.put(R.id.debug_info_item, 4);
        viewIdMap.put(R.id.feedback_item, 5);
        viewIdMap.put(R.id.logout_item, 6);
        viewIdMap.put(R.id.personal_info_text, 7);
        viewIdMap.put(R.id.privacy_policy_text, 8);
        viewIdMap.put(R.id.privacy_setting_item, 9);
        viewIdMap.put(R.id.service_policy_text, 10);
        viewIdMap.put(R.id.third_party_text, 11);
    }
}
