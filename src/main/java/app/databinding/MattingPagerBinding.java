/*
 * Holds eleven parts of one layout as final fields. Ten of them are views, and toolbar is a
 * StatusBarBinding, another binding object, not a view. The constructor forwards its first three
 * arguments to ViewDataBinding and stores each remaining argument once.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalrevex.server.ctslychee.function.matting.CustomScreenshot;
import com.dalrevex.server.ctslychee.function.matting.NoScrollViewPager;
import com.dalrevex.server.ctslychee.function.matting.SwitchBackgroundBottomLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class MattingPagerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout pagerFrame;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final SwitchBackgroundBottomLayout switchBackground;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    /**
     * Because this holds a binding rather than a view, its views are reached through that object.
     * The constructor fills it from the parameter named statusBar.
     */
    @NonNull
    public final StatusBarBinding toolbar;
    @NonNull
    public final CustomScreenshot screenshotView;
    @NonNull
    public final TabLayout tabBar;
    @NonNull
    public final View shadowView;
    @NonNull
    public final NoScrollViewPager viewPager;

    public MattingPagerBinding(Object bindingComponent, View rootView, int localFieldCount,
                               FrameLayout pagerFrame, ImageView backButton,
                               ImageView closeButton,
                               SwitchBackgroundBottomLayout switchBackground,
                               LinearLayout leftPanel, LinearLayout rightPanel,
                               StatusBarBinding statusBar, CustomScreenshot screenshotView,
                               TabLayout tabBar, View shadowView, NoScrollViewPager viewPager) {
        super(bindingComponent, rootView, localFieldCount);
        this.pagerFrame = pagerFrame;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.switchBackground = switchBackground;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        // This is the only assignment whose field and parameter names differ: the statusBar
        // argument goes into toolbar.
        this.toolbar = statusBar;
        this.screenshotView = screenshotView;
        this.tabBar = tabBar;
        this.shadowView = shadowView;
        this.viewPager = viewPager;
    }

}
