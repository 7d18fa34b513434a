/*
 * Holds the toolbar, tab strip and pager views of a tabbed page in final fields, so callers can
 * connect the TabLayout to the ViewPager and attach button listeners directly. TabPageBinding
 * feeds the constructor from its mapped slots 1 to 12.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

    @NonNull
    public final View addButton;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View closeButton;
    @NonNull
    public final View menuButton;
    @NonNull
    public final View searchButton;
    @NonNull
    public final View tabContainer;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final View titleView;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ImageView shadowView;
    @NonNull
    public final View headerLayout;

    /**
     * Parameter order equals slot order in TabPageBinding: addButton is slot 1 and headerLayout is
     * slot 12. CardView, TabLayout, ViewPager and ImageView fields are typed, so those casts
     * happen once in the subclass and never at use sites.
     */
    public ToolbarLayoutBinding(Object bindingComponent, View rootView, int localFieldCount,
            View addButton,
            View backgroundView,
            CardView cardView,
            View closeButton,
            View menuButton,
            View searchButton,
            View tabContainer,
            TabLayout tabLayout,
            View titleView,
            ViewPager viewPager,
            ImageView shadowView,
            View headerLayout) {
        super(bindingComponent, rootView, localFieldCount);
        this.addButton = addButton;
        this.backgroundView = backgroundView;
        this.cardView = cardView;
        this.closeButton = closeButton;
        this.menuButton = menuButton;
        this.searchButton = searchButton;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.viewPager = viewPager;
        this.shadowView = shadowView;
        this.headerLayout = headerLayout;
    }

}
