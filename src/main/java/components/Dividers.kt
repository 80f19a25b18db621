package components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.syrero.bamboo.R

/**
 * A one-pixel row divider for a vertical LinearLayout, indented from the start by
 * leftStartMarginDp.
 */
fun createDivider(context: Context, leftStartMarginDp: Int): View {
    val density = context.resources.displayMetrics.density
    return View(context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1).apply {
            marginStart = (leftStartMarginDp * density).toInt()
        }
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_2))
    }
}
