/*
 * Draws grid dividers over a RecyclerView's items: onDrawOver runs drawHorizontal, then
 * drawVertical, using the drawable and spacing loaded once in init. Horizontal lines under each
 * child are inset by spacing at the first and last columns, and vertical lines to the right of
 * each child are inset at the first and last rows. The column and row helpers return false outside
 * a GridLayoutManager, so any other layout gets the plain middle-cell line for every child.
 */
package grid.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.server.ctslychee.R

class GridDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    var divider: Drawable?
    var spacing: Int
    /**
     * Returns -1 for any layout manager that is not a GridLayoutManager.
     */
    fun getSpanCount(parent: RecyclerView): Int {
        // 列数
        var spanCount = -1
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        }
        return spanCount
    }

    /**
     * With spanCount 3, positions 0, 3 and 6 give remainder 1 and are first column; with spanCount
     * 1 the remainder is always 0, so every item counts as last column instead.
     */
    fun isFirstColumn(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        val layoutManager = parent.layoutManager
        var result = false
        if (layoutManager is GridLayoutManager) {
            if ((pos + 1) % spanCount == 1) {
                result = true
            }
        }
        return result
    }

    fun isLastColumn(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        val layoutManager = parent.layoutManager
        var result = false
        if (layoutManager is GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                result = true
            }
        }
        return result
    }

    /**
     * The last row starts at the final multiple of spanCount: 10 items in 3 spans leave remainder
     * 1, so it starts at 9; 9 items leave 0, so it starts at 6.
     */
    fun isInLastRow(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val remainCount = childCount % spanCount
            val startPos: Int
            if (remainCount == 0) {
                startPos = childCount - spanCount
            } else {
                startPos = childCount - (remainCount)
            }
            return pos >= startPos
        }
        return false
    }

    /**
     * Columns here are judged from i, the index among attached children, not the adapter position;
     * each line is one drawable height tall, just below the child's bottom margin.
     */
    fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val divider = this.divider
        if (divider != null) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val left: Int
                val right: Int
                val top: Int
                val bottom: Int
                // First column: the line starts spacing pixels in from the child's left and
                // reaches one drawable width past its right margin.
                if (isFirstColumn(parent, i, getSpanCount(parent), childCount)) {
                    left = child.left + spacing
                    right = child.right + params.rightMargin + (divider.intrinsicWidth)
                    top = child.bottom + params.bottomMargin
                    bottom = top + divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                } else if (isLastColumn(parent, i, getSpanCount(parent), childCount)) {
                    left = child.left
                    right = child.right - spacing
                    top = child.bottom + params.bottomMargin
                    bottom = top + divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                } else {
                    left = child.left
                    right = child.right + divider.intrinsicWidth
                    top = child.bottom + params.bottomMargin
                    bottom = top + divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                }
            }
        }
    }

    fun drawVertical(c: Canvas, parent: RecyclerView) {
        val divider = this.divider
        if (divider != null) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // Rows come from the adapter position, so scrolled-off rows count.
                val pos = parent.getChildAdapterPosition(child)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val left: Int
                val right: Int
                val top: Int
                val bottom: Int
                // Any position below spanCount is in the first row.
                if (pos < getSpanCount(parent)) {
                    // 第一行
                    top = child.top + child.paddingTop + spacing
                    // First-row lines start below the child's top padding plus spacing instead of
                    // at its top.
                    bottom = child.bottom
                    left = child.right + params.rightMargin
                    right = left + divider.intrinsicWidth
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                } else if (isInLastRow(parent, pos, getSpanCount(parent), parent.adapter?.itemCount ?: 0)) {
                    // 最后一行
                    top = child.top
                    // The last row is judged from the adapter's itemCount, or 0 without an
                    // adapter; the line ends its bottom padding plus spacing above the child's
                    // bottom.
                    bottom = child.bottom - child.paddingBottom - spacing
                    left = child.right + params.rightMargin
                    right = left + divider.intrinsicWidth
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                } else {
                    top = child.top
                    bottom = child.bottom
                    left = child.right + params.rightMargin
                    right = left + divider.intrinsicWidth
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                }
            }
        }
    }

    /**
     * Vertical lines are drawn second, so they cover horizontal ones where they cross.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        drawHorizontal(c, parent)
        drawVertical(c, parent)
    }

    init {
        divider = AppCompatResources.getDrawable(context, R.drawable.shape_item_weekly_forecast_divider)
        spacing = context.resources.getDimension(R.dimen.dp_10)
            .toInt()
    }
}
