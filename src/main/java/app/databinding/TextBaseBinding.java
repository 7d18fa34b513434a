/*
 * Base for bindings of a layout that has one TextView, exposed as textView. The static inflate
 * methods inflate the adapter_choose_item layout and return its binding typed as this base class.
 * The data binding library chooses the concrete subclass from the layout that is inflated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView textView;

    public TextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    @NonNull
    public static TextBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component held by DataBindingUtil, which is null unless one
        // has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TextBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id must name a layout whose binding is a TextBaseBinding, or the
        // returned type will not match.
        return ViewDataBinding.<TextBaseBinding>inflateInternal(inflater, R.layout.adapter_choose_item, root, attachToRoot, component);
    }
}
