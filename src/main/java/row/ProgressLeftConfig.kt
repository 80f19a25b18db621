package row

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import ui.row.RightRenderer

/**
 * The progress slot of a row: a row that shows an upload in progress puts its progress bar here.
 */
sealed class ProgressLeftConfig : RightRenderer {
    /** Shows the given progress bar as it is. */
    data class WrappedProgress(val progressBar: ProgressBar) : ProgressLeftConfig() {
        override fun createView(context: Context): View = progressBar
    }
}
