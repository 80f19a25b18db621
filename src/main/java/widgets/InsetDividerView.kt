package widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.dpToPxInt
import com.syrero.bamboo.R

/**
 * A divider for a vertical LinearLayout: [heightDp] high, inset by [widthPx] at the start and by
 * [marginDp] at the end.
 */
fun createView(context: Context, widthPx: Int, marginDp: Int, heightDp: Int): View =
    View(context).apply {
        setBackgroundColor(context.getColor(R.color.templateGrey))
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dpToPxInt(heightDp)).apply {
            marginStart = widthPx
            marginEnd = context.dpToPxInt(marginDp)
        }
    }
