/*
 * Binds the privacy policy layout: a LinearLayout root holding the agree button, the cancel
 * control and two texts, with no variables or expressions. The public constructor gathers the
 * views into a five-slot array through viewIdMap. The private one casts slots 1 to 4 into the
 * parent's fields and keeps slot 0 as the root. The dirty-flag methods only record whether a
 * rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalrevex.server.ctslychee.R;

/** The binding of layout/activity_privacy_policy_0 (mapper layout activity_privacy_policy). */
public class ButtonScrollBinding extends ButtonScrollBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final LinearLayout mboundView0;
    public long dirtyFlags = -1L;

    public ButtonScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // There are five slots: the root plus the four ids in viewIdMap. The count must be one
        // more than the highest index in the map.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, includedLayouts, viewIdMap));
    }

    private ButtonScrollBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Each cast index must equal the slot the static block maps that view id to. Otherwise a
        // view lands in the wrong field or fails its cast.
        super(bindingComponent, rootView, 0, (Button) bindings[1], (View) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(rootView);
        // Marks the binding dirty and schedules a rebind, which here only clears the flag again.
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
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Accepts any variable id and stores nothing, since the layout declares no variables.
        return true;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The slots are agree_button 1, cancel_button 2, content_text 3 and policy_text 4, which
        // is the order of the parent's constructor parameters.
        viewIdMap.put(R.id.agree_button, 1);
        viewIdMap.put(R.id.cancel_button, 2);
        viewIdMap.put(R.id.content_text, 3);
        viewIdMap.put(R.id.policy_text, 4);
    }
}
