/*
 * Holds the four TextViews of a confirm dialog, which a subclass supplies in this order: cancel,
 * confirm, content and title. All four share one type, so the constructor cannot detect swapped
 * arguments, and the order matters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;

    public ConfirmDialogBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView tvCancel,
            TextView tvConfirm,
            TextView tvContent,
            TextView tvTitle) {
        super(bindingComponent, rootView, localFieldCount);
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

}
