package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PageRecyclerBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout pageLoadLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public PageRecyclerBaseBinding(Object bindingComponent, View rootView, int localFieldCount,
            FrameLayout pageLoadLayout,
            RecyclerView recyclerView) {
        super(bindingComponent, rootView, localFieldCount);
        this.pageLoadLayout = pageLoadLayout;
        this.recyclerView = recyclerView;
    }

}
