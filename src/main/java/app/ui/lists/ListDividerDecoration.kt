/*
 * Draws solid lines between RecyclerView items and reserves space for them. In a vertical list
 * each item gets a bottom gap of thickness pixels with a line across it. In a horizontal list each
 * item gets a right gap with a line down it. Lines are painted as rectangles with a Paint set up
 * once in init. Optional offsets shorten the lines at their ends.
 */
package app.ui.lists

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPxInt
import app.util.setTintColor

/**
 * thickness is in raw pixels and sets both the reserved gap and the line rectangle.
 */
class ListDividerDecoration(
    private val context: Context,
    orientation: Int,
    private val color: Int = Color.parseColor("#e2e2e2"),
    private val thickness: Int = 1,
): RecyclerView.ItemDecoration() {

    /**
     * Top and bottom offsets shorten the lines of a horizontal list. Left and right offsets
     * shorten the lines of a vertical list.
     */
    private var topOffset = 0
    private var bottomOffset = 0
    private var leftOffset = 0
    private var rightOffset = 0

    private var orientation = 0
    private val divider: Drawable?
    private val paint = Paint()

    companion object {
        private val DIVIDER_ATTRS = intArrayOf(
            android.R.attr.listDivider,
        )
    }

    init {
        // The theme's listDivider drawable is read and tinted but not used for sizing; lines are
        // drawn with paint, not with the drawable.
        with(context.obtainStyledAttributes(DIVIDER_ATTRS)) {
            divider = getDrawable(0)?.apply {
                setTintColor(color)
            }
            divider?.alpha = 255
            paint.color = color
            // FILL_AND_STROKE fills each rectangle and also strokes its edge at 1dp converted to
            // pixels, whatever thickness is.
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth = context.dpToPxInt(1).toFloat()
            recycle()
        }
        setOrientation(orientation)
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val top = topOffset
        val bottom = parent.height - bottomOffset

        val childCount = parent.childCount
        // The last child gets no line; for example, 4 children draw lines at indices 0 to 2. The
        // coerce stops the range going negative, so with 0 or 1 child index 0 is still visited,
        // and a missing child is skipped.
        for (i in 0..(childCount - 2).coerceIn(0, Int.MAX_VALUE)) {
            val child: View = parent.getChildAt(i) ?: continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Example: a child ending at x=300 with rightMargin 8 and thickness 1 gets a line from
            // x=308 to 309, running from topOffset down to the height minus bottomOffset.
            val left: Int = child.right + params.rightMargin
            val right: Int = left + thickness
            val rect = Rect(left, top, right, bottom)
            c.drawRect(rect, paint)
        }
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val left = leftOffset
        val right = parent.width - rightOffset

        val childCount = parent.childCount
        // Unlike drawVertical, every child gets a line, the last one included.
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top: Int = child.bottom + params.bottomMargin
            // Line height is thickness, matching the space reserved below each item.
            val bottom: Int = top + thickness
            c.drawRect(Rect(left, top, right, bottom), paint)
        }
    }

    private fun setOrientation(orientation: Int) {
        // Any value other than HORIZONTAL or VERTICAL throws IllegalArgumentException, which
        // happens during construction.
        require(!(orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL)) { "invalid orientation" }
        this.orientation = orientation
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // super clears outRect; the set below then reserves the gap on the side where the line is
        // drawn.
        super.getItemOffsets(outRect, view, parent, state)
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, thickness)
        } else {
            outRect.set(0, 0, thickness, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // A vertical list is split by horizontal lines and a horizontal list by vertical ones,
        // which is why the names cross.
        if (orientation == RecyclerView.VERTICAL) drawHorizontal(c, parent) else drawVertical(c, parent)
    }

    /**
     * Offsets are read on each onDraw, so a change shows on the next redraw.
     */
    fun setTopOffset(offset: Int) {
        topOffset = offset
    }

    fun setBottomOffset(offset: Int) {
        bottomOffset = offset
    }

    fun setLeftOffset(offset: Int) {
        leftOffset = offset
    }
}
