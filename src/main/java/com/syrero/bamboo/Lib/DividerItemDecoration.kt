/*
 * Decorates a RecyclerView with thin grey divider lines, drawn along each child's bottom edge for
 * vertical lists or its right edge for horizontal ones. The theme's listDivider drawable is read
 * once to size the gap that getItemOffsets reserves, while the visible line is a paint stroke one
 * dip wide. setOrientation accepts only the two LinearLayoutManager constants, and the padding
 * fields inset the lines from the parent's edges.
 */
package com.syrero.bamboo.Lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.syrero.bamboo.Extensions.clamp
import com.syrero.bamboo.Extensions.dip
import com.syrero.bamboo.Extensions.tintWithColor

class DividerItemDecoration(val context: Context, orientation: Int) : RecyclerView.ItemDecoration() {

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
        val HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL
        var VERTICAL_LIST = LinearLayoutManager.VERTICAL
            private set
    }

    private val paint = Paint()
    /**
     * Assigning color after construction does not recolour anything, because the paint and the
     * drawable tint copy it only in the init block.
     */
    var color = Color.parseColor("#e2e2e2")

    private val mDivider: Drawable
    private var mOrientation: Int = 0

    var paddingLeft: Int = 0
    var paddingTop: Int = 0
    var paddingRight: Int = 0
    var paddingBottom: Int = 0

    init {
        val a = context.obtainStyledAttributes(ATTRS)
        mDivider = a.getDrawable(0)
        mDivider.tintWithColor(color)
        mDivider.alpha = 255
        paint.color = color
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = context.dip(1).toFloat()
        a.recycle()
        setOrientation(orientation)
    }

    fun setOrientation(orientation: Int) {
        // Any value other than the two list constants throws, including during construction, since
        // init calls this method.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw IllegalArgumentException("invalid orientation")
        }
        mOrientation = orientation
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c!!, parent!!)
        } else {
            drawHorizontal(c!!, parent!!)
        }

    }

    fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = paddingLeft
        val right = parent.width - paddingRight

        val childCount = parent.childCount
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Each line sits at the child's bottom plus its bottom margin, inside the gap that
            // getItemOffsets reserved below it.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight
            c.drawLine(left.toFloat(), top.toFloat(), right.toFloat(), top.toFloat(), paint)
        }
    }

    fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val top = paddingTop
        val bottom = parent.height - paddingBottom

        // With 5 children the range is 0..3, so no line follows the last child; with 0 or 1
        // children the clamp still gives 0..0, and the null check skips the missing child when the
        // list is empty.
        val childCount = (parent.childCount - 2).clamp(0, Int.MAX_VALUE)
        for (i in 0..childCount) {
            val child = parent.getChildAt(i)
            if (child != null) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                val left = child.right + params.rightMargin
                c.drawLine(left.toFloat(), top.toFloat(), left.toFloat(), bottom.toFloat(), paint)
            }
        }
    }

    /**
     * Reserves room below each item for vertical lists, or to its right for horizontal ones, sized
     * by the theme drawable's intrinsic dimension rather than by the painted stroke.
     */
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.intrinsicHeight)
        } else {
            outRect.set(0, 0, mDivider.intrinsicWidth, 0)
        }
    }
}
