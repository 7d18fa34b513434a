// Stand-in for ru.noties.scrollable.ScrollableLayout (not served): a vertical layout that keeps the can-scroll delegate.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stacks its children top to bottom (the page, then any appended views). */
public class ScrollableLayout extends LinearLayout {

    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        canScrollVerticallyDelegate = delegate;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return canScrollVerticallyDelegate != null && canScrollVerticallyDelegate.canScrollVertically(direction);
    }
}
