/*
 * Holds the eight views of a text result card in final fields that the constructor fills once from
 * a subclass's mapped views. These are an ad container, two AppCompatTextView actions, three
 * TextViews and two plain Views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextCardBase extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final AppCompatTextView calendarButton;
    @NonNull
    public final TextView copyText;
    @NonNull
    public final AppCompatTextView translateText;
    @NonNull
    public final TextView shareText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final View castButton;
    @NonNull
    public final View fileButton;

    /**
     * Assignment is by position. calendarButton and translateText share a type, and copyText,
     * shareText and timeText share another, so swapping same-typed arguments compiles but wires
     * the wrong view.
     */
    public TextCardBase(Object bindingComponent, View rootView, int localFieldCount,
            FrameLayout adContainer,
            AppCompatTextView calendarButton,
            TextView copyText,
            AppCompatTextView translateText,
            TextView shareText,
            TextView timeText,
            View castButton,
            View fileButton) {
        super(bindingComponent, rootView, localFieldCount);
        this.adContainer = adContainer;
        this.calendarButton = calendarButton;
        this.copyText = copyText;
        this.translateText = translateText;
        this.shareText = shareText;
        this.timeText = timeText;
        this.castButton = castButton;
        this.fileButton = fileButton;
    }

}
