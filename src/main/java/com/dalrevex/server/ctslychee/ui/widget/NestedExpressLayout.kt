/*
 * A vertical container that stacks its children and scrolls itself, splitting vertical motion
 * between itself and its scrolling children. During nested pre-scroll, drags from the first child
 * move the layout only when that child has hit its bottom, up to enableScrollHeight. Past that
 * point the delta goes to the bound RecyclerView, and upward drags scroll the layout back before
 * the child moves. dispatchTouchEvent also drags the layout directly once a drag has started in
 * the scrolled region, then flings it with an OverScroller on release. computeScroll advances that
 * fling and hands the remaining velocity to the bound RecyclerView once scrollY passes height.
 * Comparing scrollY against height marks the fully scrolled state throughout, and bindScrollView
 * must be called for the handoff and child-offset checks to do anything.
 */
package com.dalrevex.server.ctslychee.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.OverScroller
import androidx.core.view.ScrollingView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import logging.Logger
import java.lang.reflect.Method
import kotlin.math.abs
import kotlin.math.min
import nested.NestedScrollingLinearLayout

class NestedExpressLayout : NestedScrollingLinearLayout{

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs,
    )

    /**
     * Set only by bindScrollView, and only when the view is a ScrollingView. While it is null,
     * isChildScrolled returns false and both RecyclerView handoffs are skipped.
     */
    private var scrollTarget : ScrollingView? = null
    private var maxFlingVelocity : Float = 0.0F
    private var lastTouchY: Float = 0F
    /**
     * Set on ACTION_DOWN when the touch starts in the scrolled region, and cleared on UP and
     * CANCEL; while it is true, ACTION_MOVE drags the layout itself.
     */
    private var dragStartedScrolled: Boolean = false
    private var scroller: OverScroller = OverScroller(context)
    /**
     * Records that a drag moved the layout. ACTION_UP starts a fling only when this is set and the
     * finger travelled farther than touchSlop.
     */
    private var movedWhileScrolling: Boolean = false
    private var touchSlop: Int = 0
    private var initialTouchY: Float = 0F
    /**
     * Fed every event that passes through dispatchTouchEvent, and cleared on UP and CANCEL.
     */
    private var velocityTracker: VelocityTracker = VelocityTracker.obtain()
    /**
     * Cached result of a reflective lookup, so the search over declared methods runs only until it
     * finds a match.
     */
    private var abortAnimatedScrollMethod: Method? = null

    /**
     * The layout may scroll up to its own height, or not at all when the second child is GONE. It
     * reads getChildAt(1), so at least two children must exist whenever it is read.
     */
    private val enableScrollHeight: Int
        get() {
            val bottomChild = getChildAt(1)
            return if (bottomChild.visibility == View.GONE)0 else height
        }

    init {
        val conf = ViewConfiguration.get(context)
        maxFlingVelocity = conf.scaledMaximumFlingVelocity.toFloat()
        touchSlop = conf.scaledTouchSlop
    }

    /**
     * Pull-to-refresh is turned off on the nearest SmartRefreshLayout ancestor even when the view
     * is not a ScrollingView.
     */
    fun bindScrollView(view: View){
        if (view is ScrollingView) this.scrollTarget = view
        disableParentRefresh(view)
    }

    /**
     * A result of 0 means the view is at its bottom: with range 3000, extent 1000 and offset 2000
     * the result is 3000 - 1000 - 2000 = 0.
     */
    private fun getRemainingScrollDistance(scrollingView: ScrollingView): Int {
        val range = scrollingView.computeVerticalScrollRange()
        val extent = scrollingView.computeVerticalScrollExtent()
        val offset = scrollingView.computeVerticalScrollOffset()
        return range - extent - offset
    }

    /**
     * The target is cast to ScrollingView, so a target that is not one throws. A dy above 500
     * returns with nothing consumed.
     */
    public  fun preScrollChildTop(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ){
        val scrollingView = target as ScrollingView

        if (dy > 500) return

        if (dy > 0) {
            if (getRemainingScrollDistance(scrollingView)==0)
            {
                //已经滚到底部了,自身滚动
                if(scrollY >= height) {
                        val recyclerView = (scrollTarget as? RecyclerView)
                    recyclerView?.smoothScrollBy(0, dy)
                }
                else{
                   // The consumption is capped by the room left: with height 1200, scrollY 1000
                   // and dy 300, the layout scrolls 200 and reports 200 consumed.
                   val consumedY = Math.min(dy,enableScrollHeight - scrollY)
                   Logger.log("NestedExpressLayout::consumedY::${consumedY}  ::offset::${height - scrollY} ")
                    scrollBy(0, consumedY)
                    consumed[1] = consumedY
                }
            }
        } else {
            // scroll up 向上滚动，父布局的fitting优先级大于子View
            if (scrollY > 0) {
                // dy is negative, and the layout gives back no more than its scrollY: scrollY 100
                // and dy -250 give -100, leaving -150 for the child.
                val consumedY = -min(scrollY, -dy)
                scrollBy(0, consumedY)
                consumed[1] = consumedY
            }

        }
    }

    private fun isChildScrolled(): Boolean {
         val scrollView = scrollTarget  ?: return false
        return scrollView.computeVerticalScrollOffset() > 0;
    }

    /**
     * Handles only upward motion, and moves the layout only once the bound view is back at its
     * top, so that child scrolls back first. Downward motion is left entirely to the child.
     */
    fun preScrollChildBottom(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ){
        if (dy < 0) {
            // scroll up 向上滚动，父布局的fitting优先级大于子View
            if (scrollY > 0 && !isChildScrolled()) {
                val consumedY = -min(scrollY, -dy)
                scrollBy(0, consumedY)
                consumed[1] = consumedY
            }

        }
    }

    /**
     * Sums the heights of the non-GONE children, matching the way onLayout stacks them.
     */
    override fun computeVerticalScrollRange(): Int {
        var top = 0
        for (view in children) {
            if (view.visibility != View.GONE) {
                top += view.height
            }
        }
        return top
    }

    /**
     * Walks up the parent chain and disables refresh on the first SmartRefreshLayout found, then
     * stops. Any exception is swallowed.
     */
    fun disableParentRefresh(view: View) {
        try {
            var p: ViewParent? = view.parent
            while (p is ViewGroup) {
                if (p is SmartRefreshLayout) {
                    p.setEnableRefresh(false)
                    return
                } else if (p.parent is ViewGroup) {
                    p = p.parent
                } else {
                    p = null
                }
            }
        } catch (e: Exception) {
            // noop
        }
    }

    /**
     * Returning true for every axis and type accepts nested scrolling from any descendant.
     */
    override fun onStartNestedScroll(
        child: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        Logger.log("NestedExpressLayout::onStartNestedScroll")
        return true
    }

    /**
     * A negative fling position is clamped to 0.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            var targetY = scroller.currY
            Logger.log("NestedExpressLayout::computeScroll::scrollY-start::${targetY}")

            if (targetY < 0) {
                targetY = 0
            }
            // Once the fling passes the layout's height, it pins at height and hands the remaining
            // velocity to the RecyclerView. The fling ends here and no further frame is requested.
            if (targetY > height) {
                val scrollView = scrollTarget as? RecyclerView
                // Without a bound RecyclerView, the fling is still aborted but scrollTo is
                // skipped, so the layout stays where the last frame left it.
                if (scrollView != null) {
                    scrollView.fling(0,scroller.currVelocity.toInt())
                    scrollTo(0, height)
                }
                scroller.abortAnimation()
            }

            else {
                Logger.log("NestedExpressLayout::computeScroll::scrollY-final::${targetY}")
                scrollTo(0, targetY)
                // Asking for another frame makes computeScroll run again until the scroller
                // reports that it has finished.
                postInvalidate()
            }
        } else {
            Logger.log("NestedExpressLayout::computeScroll::computeScrollOffset:return")
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        Logger.log("NestedExpressLayout::onNestedScrollAccepted")
        super.onNestedScrollAccepted(child, target, axes, type)
    }
    
    /**
     * Only the first direct child uses the top rules; any other target, including deeper
     * descendants, goes to the bottom rules.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(target, dx, dy, consumed, type)

         if (target == getChildAt(0)){
             Logger.log("NestedExpressLayout::onNestedPreScroll::child0::dy::${dy}")
             preScrollChildTop(target,dx,dy,consumed,type)
         }else{
             Logger.log("NestedExpressLayout::onNestedPreScroll::child1::dy::${dy}")
             preScrollChildBottom(target,dx,dy,consumed,type)
         }

    }

    /**
     * A positive diffY means the finger moved up, which scrolls the content down.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action: Int = ev.action and MotionEvent.ACTION_MASK
        velocityTracker.addMovement(ev)
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                if (dragStartedScrolled) {
                    val diffY = lastTouchY - ev.y
                    lastTouchY = ev.y
                    Logger.log("NestedExpressLayout::diffY::$diffY")
                    if (diffY > 0) {
                        // Scrolling down
                        if (scrollY >= height) {
                            // fully scrolled, pass through
                            return super.dispatchTouchEvent(ev)
                        }
                        movedWhileScrolling = true
                        scrollBy(0, diffY.toInt())
                        // The event is consumed by the layout's own scroll and is not dispatched
                        // to the children.
                        return false
                    } else {
                        // Scrolling up
                        if(isChildScrolled() && scrollY >= height) {
                            return super.dispatchTouchEvent(ev)
                        }

                        // diffY is negative here; the layout stops at scrollY 0. diffY -15 with
                        // scrollY 300 scrolls by -15, diffY -300 with scrollY 200 by -200.
                        val consumedY = -min(scrollY, -diffY.toInt())
                        movedWhileScrolling = true
                        scrollBy(0, consumedY)
                        Logger.log("NestedExpressLayout::ACTION_MOVE::diffY::$diffY")
                        return true
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any running fling of the layout and of the first child.
                scroller.abortAnimation()
                lastTouchY = ev.y
                initialTouchY = ev.y

                // Only scroll due to moving the child scroller if we're scrolled down
                if (scrollY > 0 && lastTouchY > height - scrollY) {
                    dragStartedScrolled = true
                }
                
                if(getChildAt(0) is RecyclerView) (getChildAt(0) as RecyclerView).stopScroll()
                if(getChildAt(0) is NestedScrollView) abortChildAnimatedScroll()
            }
            MotionEvent.ACTION_UP -> {
                lastTouchY = 0F
                dragStartedScrolled = false

                Logger.log("NestedExpressLayout::action_up::scroll::${abs(initialTouchY - ev.y)}")
                if (abs(initialTouchY - ev.y) > touchSlop && movedWhileScrolling) {
                    movedWhileScrolling = false

                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity)
                    // The velocity is negated because the scroll direction is opposite to the
                    // finger's motion. The upper bound passed to fling is maxFlingVelocity rather
                    // than height, so the range is limited by the clamp and the handoff in
                    // computeScroll.
                    val vY = -(velocityTracker.yVelocity).toInt()
                    scroller.fling(0, scrollY, 0, vY, 0, 0, 0, maxFlingVelocity.toInt())
                    invalidate()
                    velocityTracker.clear()

                    return true // handled
                }
                velocityTracker.clear()
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture ends the drag without a fling.
                lastTouchY = 0F
                dragStartedScrolled = false
                movedWhileScrolling = false
                velocityTracker.clear()
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Finds the NestedScrollView method by name through reflection and makes it accessible. If no
     * method matches, it returns silently; otherwise it calls the method on the first child, but
     * only when that child is a NestedScrollView.
     */
    private fun abortChildAnimatedScroll (){
        if (abortAnimatedScrollMethod == null) {
            val declaredMethods: Array<Method> =
                NestedScrollView::class.java.declaredMethods
            for (method in declaredMethods) {
                if (method.getName() == "abortAnimatedScroll") {
                    abortAnimatedScrollMethod = method
                    method.setAccessible(true)
                    break
                }
            }
        }
        if (abortAnimatedScrollMethod == null) {
            //获取私有方法失败
            return
        }
        val child: View = getChildAt(0)
        if (child !is NestedScrollView) return
        abortAnimatedScrollMethod!!.invoke(child)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action: Int = ev.actionMasked
        if (action == MotionEvent.ACTION_MOVE) {
            scrollTarget ?: return super.onInterceptTouchEvent(ev)
            if (scrollY >= height) {
                return super.onInterceptTouchEvent(ev)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Takes both sizes straight from the specs whatever their mode. Each child is measured against
     * the full parent specs, so the children together can be taller than the layout, and that
     * excess is what it scrolls through.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {

        // Places non-GONE children one below another from the top at full width and measured
        // height, without applying margins.
        var currentTop = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val height = child.measuredHeight
                child.layout(0, currentTop, right - left, currentTop + height)
                currentTop += height
            }
        }
    }
}
