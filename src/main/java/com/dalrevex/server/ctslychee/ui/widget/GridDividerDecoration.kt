/*
 * Draws grid dividers over a RecyclerView's children: a horizontal line under each child and a
 * vertical line to its right, both from one drawable, with some lines shortened by a fixed inset.
 * Each child's column and row come from its index among the attached children and the
 * GridLayoutManager span count. onDrawOver runs the horizontal pass and then the vertical pass,
 * and both passes do nothing when the drawable failed to load.
 */
package com.dalrevex.server.ctslychee.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.server.ctslychee.R

class GridDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The drawable's intrinsic height gives the thickness of the horizontal lines and its
     * intrinsic width the thickness of the vertical ones; when it is null both draw passes return
     * at once.
     */
    private var divider: Drawable? = AppCompatResources.getDrawable(context, R.drawable.shape_8)
    /**
     * Inset in pixels, truncated to Int, that shortens the end of a line at the outer edges of the
     * grid.
     */
    private var dividerSize = context.resources.getDimension(R.dimen.dp_56).toInt()
    /**
     * Gives the GridLayoutManager span count, or -1 under any other layout manager.
     */
    private fun getSpanCount(parent: RecyclerView): Int {
        var spanCount = -1
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        }
        return spanCount
    }


    /**
     * (pos + 1) % spanCount == 1 is true for the first index of each row: with spanCount 3,
     * indexes 0, 3 and 6 match. With spanCount 1 the remainder is always 0, so no index matches.
     */
    private fun isFirstColumn(
        parent: RecyclerView, pos: Int, spanCount: Int,
        childCount: Int
    ): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            if ((pos + 1) % spanCount == 1) {
                return true
            }
        }
        return false
    }


    /**
     * With spanCount 3, indexes 2, 5 and 8 match; with spanCount 1 every index counts as a last
     * column.
     */
    private fun isLastColumn(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true
            }
        }
        return false
    }

    /**
     * A remainder of 0 means the last row is full. With 7 children and spanCount 3, lastRowCount
     * is 1, so only index 6 matches; with 6 children it is 3, so indexes 3 to 5 match.
     */
    private fun isLastRow(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            var lastRowCount = childCount % spanCount //最后一行Item个数
            lastRowCount = if (lastRowCount == 0) spanCount else lastRowCount
            if (pos >= childCount - lastRowCount) return true
        }
        return false
    }

    /**
     * Each line lies just below the child's bottom margin and is intrinsicHeight tall; only its
     * left and right ends differ by column.
     */
    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        if (divider == null) return
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params =
                child.layoutParams as RecyclerView.LayoutParams
            if (isFirstColumn(parent, i, getSpanCount(parent), childCount)) {
                // first column: the bottom divider starts inset on the left
                val left = child.left + dividerSize
                // Adding intrinsicWidth past the right margin carries the line across the gap
                // where the vertical divider is drawn.
                val right = child.right + params.rightMargin + divider!!.intrinsicWidth
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider!!.intrinsicHeight
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            } else if (isLastColumn(parent, i, getSpanCount(parent), childCount)) {
                // last column: the bottom divider ends inset on the right
                val left =
                    child.left
                // The right end is pulled in by the inset and adds neither the margin nor the
                // divider width.
                val right =
                    child.right - dividerSize
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider!!.intrinsicHeight
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            } else {
                val left = child.left
                val right = child.right + divider!!.intrinsicWidth
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider!!.intrinsicHeight
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
        }
    }

    /**
     * Each line starts just past the child's right margin and is intrinsicWidth wide; only its top
     * and bottom ends differ by row.
     */
    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        if (divider == null) return
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params =
                child.layoutParams as RecyclerView.LayoutParams
            // The first row is checked before isLastRow, so in a grid with a single row those
            // children get only the top inset.
            if (i < getSpanCount(parent)) {
                //第一行
                val top = child.top + child.paddingTop + dividerSize
                val bottom = child.bottom
                val left = child.right + params.rightMargin
                val right = left +divider!!.intrinsicWidth
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            } else if (isLastRow(parent, i, getSpanCount(parent), childCount)) {
                // last row: the right divider ends inset at the bottom
                val top = child.top
                // The child's bottom padding is subtracted as well as the inset.
                val bottom = child.bottom -  child.paddingBottom - dividerSize
                val left = child.right + params.rightMargin
                val right = left +divider!!.intrinsicWidth
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            } else {
                val top = child.top
                val bottom = child.bottom
                val left = child.right + params.rightMargin
                val right = left +divider!!.intrinsicWidth
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
        }
    }

    /**
     * Drawing in onDrawOver puts the lines above the child content. The vertical pass runs second,
     * so it paints over the horizontal lines where they cross.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        drawHorizontal(c, parent)
        drawVertical(c, parent)
    }

}
