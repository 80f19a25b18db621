/*
 * Draws one shape chosen by state, using the shared paints from CircleHelper: nothing, a
 * full-width band with top and bottom lines, a filled circle, a half band joined to a circle at
 * the start or end, an outline ring, or a filled dot in grey, white or the company color. The
 * state comes from the CircleView XML attribute or is set in code. The centre and size are
 * measured lazily on the first draw and cached in the position fields, which every branch reads.
 */
package com.syrero.bamboo.Lib.Views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.syrero.bamboo.R
import com.syrero.bamboo.Lib.Views.CircleHelper.INDICATOR
import com.syrero.bamboo.Lib.Views.CircleHelper.INDICATOR_COLORED
import com.syrero.bamboo.Lib.Views.CircleHelper.INDICATOR_HIGHLIGHTED
import com.syrero.bamboo.Lib.Views.CircleHelper.NOT_SELECTED
import com.syrero.bamboo.Lib.Views.CircleHelper.SELECTED
import com.syrero.bamboo.Lib.Views.CircleHelper.SELECTED_END
import com.syrero.bamboo.Lib.Views.CircleHelper.SELECTED_SINGLE
import com.syrero.bamboo.Lib.Views.CircleHelper.SELECTED_START
import com.syrero.bamboo.Lib.Views.CircleHelper.TODAY
import com.syrero.bamboo.Lib.Views.CircleHelper.density
import com.syrero.bamboo.Lib.Views.CircleHelper.indicatorHighlightPaint
import com.syrero.bamboo.Lib.Views.CircleHelper.indicatorPaint
import com.syrero.bamboo.Lib.Views.CircleHelper.selectedLinePaint
import com.syrero.bamboo.Lib.Views.CircleHelper.selectedOpaquePaint
import com.syrero.bamboo.Lib.Views.CircleHelper.selectedPaint
import com.syrero.bamboo.Lib.Views.CircleHelper.todayPaint

class CircleView: View {
    /**
     * This constructor skips setupView, so state stays 0, NOT_SELECTED, unless set in code.
     */
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) { setupView(attrs) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) { setupView(attrs) }

    /**
     * Cached geometry. An xPos of 0 means it has not been measured yet.
     */
    var xPos = 0f
    var yPos = 0f
    var circleWidth = 0f
    var circleHeight = 0f

    /**
     * Changing this does not call invalidate here, so the new shape appears only on the next draw.
     */
    var state = 0

    fun setupView(attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0)
        try {
            // Reads the first CircleView attribute, defaulting to 0. On an exception state keeps
            // its value, and the finally block always recycles the array.
            state = ta.getInt(0, 0)
        } catch(e: Exception) {

        } finally {
            ta.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Measured only once: for a 48×40 view, xPos is 24 and yPos is 20. Later size changes are
        // not picked up because xPos stays nonzero.
        if(xPos == 0f) {
            circleWidth = width.toFloat()
            circleHeight = height.toFloat()

            xPos = circleWidth / 2
            yPos = circleHeight / 2
        }

        if(state == NOT_SELECTED) {
        } else if(state == SELECTED) {
            canvas.drawLine(0f, 0f, circleWidth, 0f, selectedLinePaint)
            canvas.drawLine(0f, circleHeight, circleWidth, circleHeight, selectedLinePaint)
            canvas.drawRect(0f, 0f, circleWidth, circleHeight, selectedOpaquePaint)
        } else if(state == SELECTED_SINGLE) {
            // The radius is yPos, half the height, so a 48×40 view gets a 20 px circle centred at
            // (24, 20). It fits horizontally only when the width is at least the height.
            canvas.drawCircle(xPos, yPos , yPos, selectedPaint)
        } else if(state == SELECTED_START) {
            // The band runs from the centre to the right edge. The circle is drawn last so it
            // covers the tint, joining the range rightward.
            canvas.drawLine(xPos, 0f, circleWidth, 0f, selectedLinePaint)
            canvas.drawLine(xPos, circleHeight, circleWidth, circleHeight, selectedLinePaint)
            canvas.drawRect(xPos, 0f, circleWidth, circleHeight, selectedOpaquePaint)
            canvas.drawCircle(xPos, yPos , yPos, selectedPaint)
        } else if(state == SELECTED_END) {
            // Mirror of the start case: the band covers the left half only.
            canvas.drawLine(0f, 0f, xPos, 0f, selectedLinePaint)
            canvas.drawLine(0f, circleHeight, xPos, circleHeight, selectedLinePaint)
            canvas.drawRect(0f, 0f, xPos, circleHeight, selectedOpaquePaint)
            canvas.drawCircle(xPos, yPos, yPos, selectedPaint)
        } else if(state == TODAY) {
            // The radius shrinks by half the 1 dp stroke so the ring stays inside the view. At
            // height 40 and density 2 the radius is 19 and the 2 px stroke spans 18 to 20.
            canvas.drawCircle(xPos, yPos, yPos - (1f * density / 2), todayPaint)
        } else if(state == INDICATOR) {
            // All three indicator shapes are the same full-height dot and differ only in paint.
            canvas.drawCircle(xPos, yPos, yPos, indicatorPaint)
        } else if(state == INDICATOR_HIGHLIGHTED) {
            canvas.drawCircle(xPos, yPos, yPos, indicatorHighlightPaint)
        } else if(state == INDICATOR_COLORED) {
            canvas.drawCircle(xPos, yPos, yPos, selectedPaint)
        }
    }
}
