/*
 * Draws one of eight day-cell marks chosen by the integer state. Depending on state, the mark is a
 * full-width band, a circle, or a half band joined to a circle at the start or end of a run. The
 * state comes from the first styled attribute or is set directly, and all paints are shared from
 * CalendarPaints.
 */
package com.syrero.bamboo.features.calendar.calendarView

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.navigation.StyleableIds
import calendar.view.CalendarPaints

class CircleView : View {
    private var centerX: Float = 0.0F
    var width: Float = 0.0F
    var height: Float = 0.0F
    private var radius: Float = 0.0F
    /**
     * 0 or any value outside 1..8 draws nothing.
     */
    var state = 0

    /**
     * This constructor reads no attributes, so state stays 0.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupView(attrs)
    }

    private fun setupView(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.circleViewAttrs, 0, 0)
        try {
            // Any exception leaves state at 0; recycle in finally runs either way.
            state = a.getInt(0, 0)
        } catch (e: Exception) {
        } finally {
            a.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setupView(attrs)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Size is read on the first draw with a nonzero width and reused after that.
        if (centerX == 0f) {
            width = super.getWidth().toFloat()
            height = super.getHeight().toFloat()
            centerX = width / 2f
            // The circle is centred at (centerX, radius), so a 40x40 view gets a circle at (20,
            // 20) with radius 20.
            radius = height / 2f
        }

        when (state) {
            1 -> {
                //busy
                canvas.drawLine(0f, 0f, width, 0f, CalendarPaints.ringPaint)
                canvas.drawLine(0f, height, width, height, CalendarPaints.ringPaint)
                canvas.drawRect(0f, 0f, width, height, CalendarPaints.highlightPaint)
            }
            2 -> {
                //synced event
                canvas.drawCircle(centerX, radius, radius, CalendarPaints.fillPaint)
            }
            // The band starts at the centre and runs to the right edge, joining the next cell;
            // state 4 mirrors this toward the left edge.
            3 -> {
                //synced first
                canvas.drawLine(centerX, 0f, width, 0f, CalendarPaints.ringPaint)
                canvas.drawLine(centerX, height, width, height, CalendarPaints.ringPaint)
                canvas.drawRect(centerX, 0f, width, height, CalendarPaints.highlightPaint)
                canvas.drawCircle(centerX, radius, radius, CalendarPaints.fillPaint)
            }
            4 -> {
                //synced last
                canvas.drawLine(0f, 0f, centerX, 0f, CalendarPaints.ringPaint)
                canvas.drawLine(0f, height, centerX, height, CalendarPaints.ringPaint)
                canvas.drawRect(0f, 0f, centerX, height, CalendarPaints.highlightPaint)
                canvas.drawCircle(centerX, radius, radius, CalendarPaints.fillPaint)
            }
            5 -> {
                //selected
                canvas.drawCircle(centerX, radius, radius - CalendarPaints.density * 1f / 2f, CalendarPaints.borderPaint)
            }
            6 -> {
                canvas.drawCircle(centerX, radius, radius, CalendarPaints.grayPaint)
            }
            7 -> {
                canvas.drawCircle(centerX, radius, radius, CalendarPaints.whitePaint)
            }
            8 -> {
                // today
                canvas.drawCircle(centerX, radius, radius, CalendarPaints.fillPaint)
            }
        }
    }
}
