/*
 * Shares one set of anti-aliased Paint objects for calendar drawing, most tinted with the company
 * color. The init block fills them through refreshPaints, which reads the color again and rewrites
 * each paint in place, so code holding these references sees a new color on its next draw.
 */
package calendar.view

import android.graphics.Color
import android.graphics.Paint
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.controllers.CompanyController

object CalendarPaints {
    val fillPaint: Paint = Paint()

    val borderPaint: Paint = Paint()

    val ringPaint: Paint = Paint()

    val highlightPaint: Paint = Paint()

    val grayPaint: Paint = Paint()

    val whitePaint: Paint = Paint()

    private var companyColor: Int = CompanyController.getCompanyColor()

    /**
     * Must stay above init, because object initializers run in source order and refreshPaints
     * would otherwise scale stroke widths by 0. Falls back to 1 when resources or display metrics
     * are null.
     */
    val density: Float = BambooApplication.getContext().resources?.displayMetrics?.density ?: 1f

    init {
        refreshPaints()
    }

    fun refreshPaints() {
        companyColor = CompanyController.getCompanyColor()

        with(fillPaint) {
            style = Paint.Style.FILL
            color = companyColor
            isAntiAlias = true
        }

        with(ringPaint) {
            style = Paint.Style.FILL
            color = companyColor
            strokeWidth = 3f * density
            isAntiAlias = true
        }

        with(highlightPaint) {
            style = Paint.Style.FILL
            color = companyColor
            // Set after color, because assigning color also replaces the alpha; 25 of 255 leaves
            // the tint mostly transparent.
            alpha = 25
            isAntiAlias = true
        }

        with(borderPaint) {
            style = Paint.Style.STROKE
            color = companyColor
            strokeWidth = 1f * density
            isAntiAlias = true
        }

        with(grayPaint) {
            style = Paint.Style.FILL
            color = Color.parseColor("#bebebe")
            isAntiAlias = true
        }

        with(whitePaint) {
            style = Paint.Style.FILL
            color = Color.WHITE
            isAntiAlias = true
        }
    }
}
