/*
 * Shared singleton holding the state codes and Paint objects used by CircleView. On first access
 * it reads the display density from App.context and calls reinit, which copies
 * CompanyController.companyColor into color and configures every paint. The paints are shared
 * objects, so a later reinit call, for example after the company color changes, is picked up by
 * every CircleView on its next draw.
 */
package com.syrero.bamboo.Lib.Views

import android.graphics.Color
import android.graphics.Paint
import com.syrero.bamboo.App
import com.syrero.bamboo.Controllers.CompanyController

object CircleHelper {
    /**
     * State codes compared against CircleView.state, which may come from XML as an integer.
     */
    val NOT_SELECTED = 0
    val SELECTED = 1
    val SELECTED_SINGLE = 2
    val SELECTED_START = 3
    val SELECTED_END = 4
    val TODAY = 5
    val INDICATOR = 6
    val INDICATOR_HIGHLIGHTED = 7
    val INDICATOR_COLORED = 8

    val selectedPaint = Paint()
    val todayPaint = Paint()
    val selectedLinePaint = Paint()
    val selectedOpaquePaint = Paint()
    val indicatorPaint = Paint()
    val indicatorHighlightPaint = Paint()

    var color = CompanyController.companyColor

    /**
     * Stays 1 when resources are unavailable, so stroke widths then fall back to raw pixels.
     */
    var density = 1f

    init {
        val resources = App.context.resources
        val displayMetrics = resources?.displayMetrics
        CircleHelper.density = if(resources != null && displayMetrics != null) displayMetrics.density else 1f

        reinit()
    }

    fun reinit() {
        color = CompanyController.companyColor

        selectedPaint.style = Paint.Style.FILL
        selectedPaint.color = color
        selectedPaint.isAntiAlias = true

        selectedLinePaint.style = Paint.Style.FILL
        selectedLinePaint.color = color
        // Scaled to 3 dp, for example 6 px at density 2.
        selectedLinePaint.strokeWidth = 3f * density
        selectedLinePaint.isAntiAlias = true

        selectedOpaquePaint.style = Paint.Style.FILL
        selectedOpaquePaint.color = color
        // Alpha 25 of 255 gives a faint tint of the company color, used as the band fill behind a
        // selected range.
        selectedOpaquePaint.alpha = 25
        selectedOpaquePaint.isAntiAlias = true

        // A stroked ring rather than a fill, so only an outline is drawn.
        todayPaint.style = Paint.Style.STROKE
        todayPaint.color = Color.parseColor("#bebebe")
        todayPaint.strokeWidth = 1f * density
        todayPaint.isAntiAlias = true

        indicatorPaint.style = Paint.Style.FILL
        indicatorPaint.color = Color.parseColor("#bebebe")
        indicatorPaint.isAntiAlias = true

        indicatorHighlightPaint.style = Paint.Style.FILL
        indicatorHighlightPaint.color = Color.WHITE
        indicatorHighlightPaint.isAntiAlias = true
    }
}
