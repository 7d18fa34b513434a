/*
 * Shows a full-screen progress overlay on top of an Activity's decor view. The overlay is inflated
 * once and kept in overlayView, so later show calls reuse it. Before each add it is detached from
 * any current parent, and remove only detaches it. setProgress updates its text, but only after
 * show has inflated the view.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.dalrevex.server.ctslychee.R;

public class LoadingOverlay {

    public View overlayView;
    public TextView progressText;

    public void show(Activity activity) {
        if (activity == null) {
            return;
        }

        // Inflation happens only on the first show, so progressText is null until then.
        if (overlayView == null) {
            overlayView = View.inflate(activity, R.layout.matting_loading_overlay, null);
            progressText = overlayView.findViewById(R.id.progress);
            // 拦截点击，避免穿透到下层界面
            overlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        ViewParent viewParent = overlayView.getParent();

        // Android rejects adding a view that already has a parent, so a second show without remove
        // would fail without this detach.
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(overlayView);
        }

        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlayView);
    }

    public void remove() {
        if (overlayView != null) {
            ViewParent viewParent = overlayView.getParent();

            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(overlayView);
            }
        }
    }

    public void setProgress(int progress) {
        // Before the first show there is no text view, and the call does nothing.
        if (progressText == null) {
            return;
        }

        String text = progressText.getResources().getString(R.string.mal_edit_matting_processing);
        // The percent sign is appended before formatting, so 42 fills the resource's placeholder
        // with "42%".
        text = String.format(text, progress + "%");
        progressText.setText(text);
    }
}
