/*
 * Abstract holder for a file row's five views, two ImageViews and three TextViews, which a
 * concrete subclass finds in its layout and passes up once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FileItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView modifiedText;
    @NonNull
    public final TextView pathText;
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView tipText;

    /**
     * Views are assigned by position after the base ViewDataBinding setup. The fields are final,
     * so the set of views never changes after construction.
     */
    public FileItemBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView modifiedText,
            TextView pathText,
            ImageView selectIcon,
            ImageView thumbnail,
            TextView tipText) {
        super(bindingComponent, rootView, localFieldCount);
        this.modifiedText = modifiedText;
        this.pathText = pathText;
        this.selectIcon = selectIcon;
        this.thumbnail = thumbnail;
        this.tipText = tipText;
    }

}
