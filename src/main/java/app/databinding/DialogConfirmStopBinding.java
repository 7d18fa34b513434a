/*
 * Binds the confirm-stop dialog layout: a LinearLayout root with a custom button, a title text and
 * a subtitle text, and no variables. The public constructor resolves four slots through viewIdMap.
 * The private one casts slots 1 to 3 for the parent, which takes a CommonButton and two TextViews,
 * and keeps slot 0 as the root. The dirty-flag methods only track a pending rebind.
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
import com.dalrevex.server.ctslychee.ui.widget.CommonButton;

/** The binding of layout/dialog_confirm_stop_0 (mapper layout dialog_confirm_stop). */
public class DialogConfirmStopBinding extends ButtonTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final LinearLayout mboundView0;
    public long dirtyFlags = -1L;

    public DialogConfirmStopBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, includedLayouts, viewIdMap));
    }

    private DialogConfirmStopBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // bindings[1] is cast to the app's CommonButton, so the view with the button id must be
        // that class or a subclass, or construction throws a ClassCastException.
        super(bindingComponent, rootView, 0, (CommonButton) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);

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
        // Reads the flag under the same monitor that invalidateAll and executeBindings use, so a
        // change made on another thread is seen here.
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
        // Reports success for any id while storing nothing, since the layout has no variables.
        return true;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.button, 1);
        viewIdMap.put(R.id.title_view, 2);
        // The slots are button 1, title_view 2 and subtitle_view 3, matching the CommonButton,
        // TextView, TextView order of the casts.
        viewIdMap.put(R.id.subtitle_view, 3);
    }
}
