package com.syrero.android.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import kotlin.math.abs
import kotlin.math.sign

/**
 * Lets a scrollable child inside a ViewPager2 keep the touch gestures it can handle.
 */
class NestedScrollableHost : FrameLayout {

    /**
     * Distance in pixels below which a move counts as no drag.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    private fun canScrollInOrientation(orientation: Int, delta: Float): Boolean {
        // Delta is finger movement, so its sign is flipped to get the scroll direction: delta -30f
        // checks direction 1.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // With no child nothing can scroll, so the pager keeps the gesture.
            ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
            ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    // Keeps the parent ViewPager2 from intercepting touches while the child
    // can scroll in the gesture's direction along the pager's orientation.
    private fun handleTouchEvent(e: MotionEvent) {
        // Without a ViewPager2 ancestor there is no interception to manage.
        val parentViewPager = getParentViewPager() ?: return
        val parentViewPagerOrientation = parentViewPager.getOrientation()

        // Only act when the child can scroll along the pager's orientation
        if (canScrollInOrientation(parentViewPagerOrientation, -1f)
            || canScrollInOrientation(parentViewPagerOrientation,  1f)) {

            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = e.x
                    lastTouchY = e.y
                    // Claim the gesture at once; otherwise the pager could intercept before the
                    // first move shows the direction.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - lastTouchX
                    val dy = e.y - lastTouchY
                    val isVpHorizontal = (parentViewPagerOrientation == ORIENTATION_HORIZONTAL)
                    // Movement along the pager axis counts half, so it must pass twice the slop.
                    // With slop 8 on a horizontal pager, dx needs over 16 px, dy over 8 px.
                    val scaledDx = abs(dx) * (if (isVpHorizontal) .5f else 1f)
                    val scaledDy = abs(dy) * (if (isVpHorizontal) 1f else .5f)

                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // A perpendicular gesture goes to the parents; otherwise the component
                        // along the pager axis decides who gets the gesture.
                        val directionAxis = if (isVpHorizontal) dx else dy
                        if (isVpHorizontal != (scaledDy > scaledDx)
                            && canScrollInOrientation(parentViewPagerOrientation, directionAxis)) {
                            // Child can scroll this way,
                            // keep parents from intercepting.
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Gesture is perpendicular or child cannot scroll this way,
                            // let parents intercept.
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first child is checked for scrollability.
     */
    private fun getChild(): View? {
        return if (childCount > 0) getChildAt(0) else null
    }

    private fun getParentViewPager(): ViewPager2? {
        // Walks up all ancestors, so the pager need not be the direct parent; null when none is
        // found.
        var v: View? = parent as? View

        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)
        // The superclass result is always returned; this method only changes whether ancestors may
        // intercept.
        return super.onInterceptTouchEvent(e)
    }
}
