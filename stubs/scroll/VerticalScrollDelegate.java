// Stand-in for the scrollable library's delegate type (not served): asks a child whether it can scroll further.
package scroll;

public interface VerticalScrollDelegate {
    boolean canScrollVertically(int direction);
}
