/*
 * Holds the gpsText and locationText TextViews, which a subclass passes in and which are kept in
 * final fields. The class does nothing beyond storing them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView gpsText;
    @NonNull
    public final TextView locationText;

    public BaseLayoutBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView gpsText,
            TextView locationText) {
        super(bindingComponent, rootView, localFieldCount);
        this.gpsText = gpsText;
        this.locationText = locationText;
    }

}
