// Stand-in for ru.noties.scrollable.CanScrollVerticallyDelegate (not served): asks a child whether it can scroll further.
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
