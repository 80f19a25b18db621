/*
 * Holds one shared composable that draws the white logo tinted in the company colour, which
 * ProjectRowView shows beside selected rows.
 */
package app.timetracking.projects

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import app.R
import app.compose.companyColor
import app.compose.images.SizedImage

internal object ProjectListSingletons {

    val lambda: @Composable () -> Unit = @Composable {
        SizedImage(
            imageRes = R.drawable.tt_logo_white,
            colorFilter = ColorFilter.tint(companyColor()),
        )
    }
}
