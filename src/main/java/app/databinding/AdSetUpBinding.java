/*
 * Holds the views of the ad setting screen: a back button, a recommendation text, and a switch
 * made of a view plus its icon. A subclass supplies them to the constructor, which keeps them in
 * final fields for the screen to use.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdSetUpBinding extends ViewDataBinding {

    @NonNull
    public final View backButton;
    @NonNull
    public final TextView recommendText;
    @NonNull
    public final ImageView switchIcon;
    @NonNull
    public final View switchView;

    public AdSetUpBinding(Object bindingComponent, View rootView, int localFieldCount,
            View backButton,
            TextView recommendText,
            ImageView switchIcon,
            View switchView) {
        super(bindingComponent, rootView, localFieldCount);
        this.backButton = backButton;
        this.recommendText = recommendText;
        this.switchIcon = switchIcon;
        this.switchView = switchView;
    }

}
