/*
 * Holds the views of a page with agree and cancel controls: an agree Button, a cancel view, a
 * content text and a policy text. A subclass finds them in the layout and passes them through the
 * constructor. The cancel control is typed only as View, so any view type can fill it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonScrollBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button agreeButton;
    @NonNull
    public final View cancelButton;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView policyText;

    public ButtonScrollBaseBinding(Object bindingComponent, View rootView, int localFieldCount,
            Button agreeButton,
            View cancelButton,
            TextView contentText,
            TextView policyText) {
        super(bindingComponent, rootView, localFieldCount);
        this.agreeButton = agreeButton;
        this.cancelButton = cancelButton;
        this.contentText = contentText;
        this.policyText = policyText;
    }

}
