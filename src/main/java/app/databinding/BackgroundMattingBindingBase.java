/*
 * Holds the views of a background matting screen. There are two tabs, each with an icon, a label
 * and a panel; two seek bars, each with a value text; and a bottom layout for switching
 * backgrounds. A subclass passes all thirteen views to the constructor in parameter order, and
 * they stay in public final fields that callers read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.dalrevex.server.ctslychee.function.matting.SwitchBackgroundBottomLayout;

/**
 * The class is abstract, so only a subclass that has already found the views can create an
 * instance.
 */
public abstract class BackgroundMattingBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView firstTabIcon;
    @NonNull
    public final ImageView secondTabIcon;
    @NonNull
    public final SwitchBackgroundBottomLayout switchBackgroundLayout;
    @NonNull
    public final LinearLayout firstTab;
    @NonNull
    public final LinearLayout secondTab;
    @NonNull
    public final RelativeLayout firstPanel;
    @NonNull
    public final RelativeLayout secondPanel;
    /**
     * The seek bars and their value texts are separate fields. Nothing here links a bar to its
     * text, so screen code must keep the two in step.
     */
    @NonNull
    public final SeekBar lightSeekBar;
    @NonNull
    public final SeekBar saturationSeekBar;
    @NonNull
    public final TextView lightValueText;
    @NonNull
    public final TextView firstTabView;
    @NonNull
    public final TextView secondTabView;
    @NonNull
    public final TextView saturationValueText;

    /**
     * The arguments are positional and many share a type: two ImageViews, two LinearLayouts, two
     * RelativeLayouts, two SeekBars and four TextViews. A swapped argument therefore still
     * compiles, so keep the order matching the fields.
     */
    public BackgroundMattingBindingBase(Object bindingComponent, View rootView, int localFieldCount,
            ImageView firstTabIcon,
            ImageView secondTabIcon,
            SwitchBackgroundBottomLayout switchBackgroundLayout,
            LinearLayout firstTab,
            LinearLayout secondTab,
            RelativeLayout firstPanel,
            RelativeLayout secondPanel,
            SeekBar lightSeekBar,
            SeekBar saturationSeekBar,
            TextView lightValueText,
            TextView firstTabView,
            TextView secondTabView,
            TextView saturationValueText) {
        super(bindingComponent, rootView, localFieldCount);
        this.firstTabIcon = firstTabIcon;
        this.secondTabIcon = secondTabIcon;
        this.switchBackgroundLayout = switchBackgroundLayout;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.lightSeekBar = lightSeekBar;
        this.saturationSeekBar = saturationSeekBar;
        this.lightValueText = lightValueText;
        this.firstTabView = firstTabView;
        this.secondTabView = secondTabView;
        this.saturationValueText = saturationValueText;
    }

}
