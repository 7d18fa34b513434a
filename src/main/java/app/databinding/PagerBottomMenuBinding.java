/*
 * Holds a ViewPager and a BottomMenuView from one layout as final fields. The constructor forwards
 * its first three arguments to ViewDataBinding and stores each view once.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalrevex.server.ctslychee.ui.widget.BottomMenuView;

public abstract class PagerBottomMenuBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager pager;
    @NonNull
    public final BottomMenuView bottomMenu;

    public PagerBottomMenuBinding(Object bindingComponent, View rootView, int localFieldCount,
                                  ViewPager pager, BottomMenuView bottomMenu) {
        super(bindingComponent, rootView, localFieldCount);
        this.pager = pager;
        this.bottomMenu = bottomMenu;
    }

}
