/*
 * Holds three RadioButtons, an ImageView and a TextView of one layout as final fields, each set
 * once by the constructor after the ViewDataBinding call.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton optionOne;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RadioButton optionTwo;
    @NonNull
    public final RadioButton optionThree;
    @NonNull
    public final TextView labelView;

    /**
     * optionOne, optionTwo and optionThree share a type, so the compiler cannot catch them being
     * passed in the wrong order. RadioGroupBindingImpl passes slots 5, 3 and 4 to them.
     */
    public RadioGroupBinding(Object bindingComponent, View rootView, int localFieldCount,
                             RadioButton optionOne, ImageView iconView, RadioButton optionTwo,
                             RadioButton optionThree, TextView labelView) {
        super(bindingComponent, rootView, localFieldCount);
        this.optionOne = optionOne;
        this.iconView = iconView;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.labelView = labelView;
    }

}
