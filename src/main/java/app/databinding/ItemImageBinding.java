/*
 * Abstract holder for an ImageView and a FrameLayout, both final and supplied once by a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout frameView;

    /**
     * The image view comes before the frame in the argument list.
     */
    public ItemImageBinding(Object bindingComponent, View rootView, int localFieldCount,
            ImageView imageView,
            FrameLayout frameView) {
        super(bindingComponent, rootView, localFieldCount);
        this.imageView = imageView;
        this.frameView = frameView;
    }

}
