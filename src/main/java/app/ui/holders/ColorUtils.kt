package app.ui.holders

import android.content.Context
import app.util.getDimenPixelSize
import com.syrero.bamboo.R

/**
 * Sizes shared by the field row stubs.
 */
object ColorUtils {

    /**
     * Tallest a row's content may be before the row collapses behind its show-all button, in px.
     */
    fun maxHeight(context: Context): Int = context.getDimenPixelSize(R.dimen.field_row_max_height)
}
