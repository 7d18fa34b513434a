/*
 * Holds typed references to five views of a page header: an ImageView, a LinearLayout, a
 * RelativeLayout, a StatusBarHeightView and a TextView title. Concrete subclasses look up the
 * views and supply the binding cycle that ViewDataBinding leaves abstract.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StatusBarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.RelativeLayout bottomBar;
    @NonNull
    public final com.dalrevex.server.ctslychee.function.template.StatusBarHeightView statusBar;
    @NonNull
    public final android.widget.TextView title;

    /**
     * The views arrive already looked up and cast by the subclass. _localFieldCount goes straight
     * to ViewDataBinding, which sizes its table of observed fields from it.
     */
    public StatusBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.LinearLayout container
        , android.widget.RelativeLayout bottomBar
        , com.dalrevex.server.ctslychee.function.template.StatusBarHeightView statusBar
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.bottomBar = bottomBar;
        this.statusBar = statusBar;
        this.title = title;
    }

}
