/*
 * Shows one toast at a time, cancelling the previous one, and styles it from public static
 * settings for gravity, offsets, background and text colour. If viewRef still holds a view, that
 * view is shown as a custom toast. Otherwise a text toast is made, and its text is coloured when
 * textColor has been set.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.meet.module_base.BaseApp;

import java.lang.ref.WeakReference;

public final class ToastUtils {
    /**
     * Marks "not set" for both colour fields, so passing this exact value as a real colour is
     * treated as unset.
     */
    private static final int DEFAULT_COLOR = 0x12_00_00_00;
    public static Toast toast;
    public static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public static int xOffset = 0;
    /**
     * Converts 64 dp to pixels with rounding; a density of 2.0 gives (int) 128.5, which is 128.
     */
    public static int yOffset = (int) (64 * BaseApp.getContext().getResources().getDisplayMetrics().density + 0.5);
    public static int backgroundColor = DEFAULT_COLOR;
    /**
     * -1 means no background resource. A set resource takes priority over backgroundColor.
     */
    public static int backgroundRes = -1;
    public static int textColor = DEFAULT_COLOR;
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Held weakly, so the custom view can be collected; after that, toasts fall back to text.
     */
    public static WeakReference<View> viewRef;

    public static void cancelToast(){
    	if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void showToast(final CharSequence text, final int duration) {
        cancelToast();
        boolean isCustomToast = false;
        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                toast = new Toast(BaseApp.getContext());
                toast.setView(view);
                toast.setDuration(duration);
                isCustomToast = true;
            }
        }
        // For a custom toast the text argument is not used.
        if (!isCustomToast) {
            if (textColor != DEFAULT_COLOR) {
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                // The span covers the whole text, so every character gets textColor.
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(BaseApp.getContext(), spannableString, duration);
            } else {
                toast = Toast.makeText(BaseApp.getContext(), text, duration);
            }
        }
        View view = toast.getView();

        if (ToastUtils.backgroundRes != -1) {
            view.setBackgroundResource(backgroundRes);
        } else if (ToastUtils.backgroundColor != DEFAULT_COLOR) {
            view.setBackgroundColor(ToastUtils.backgroundColor);
        }
        toast.setGravity(ToastUtils.gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * Show the toast for a short period of time.
     *
     * @param text The text.
     */
    public static void showShortToast(final CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }
}
