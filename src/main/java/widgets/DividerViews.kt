package widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import app.util.dpToPxInt

/** Plain divider views placed between the sections of a screen. */
object DividerViews {
    /**
     * A full-width bar of the given colour, [heightDp] high, inset by [marginDp] at both sides
     * (for a LinearLayout parent).
     */
    fun createView(context: Context, @ColorInt color: Int, marginDp: Int, heightDp: Int): View =
        View(context).apply {
            setBackgroundColor(color)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dpToPxInt(heightDp)).apply {
                marginStart = context.dpToPxInt(marginDp)
                marginEnd = context.dpToPxInt(marginDp)
            }
        }
}
