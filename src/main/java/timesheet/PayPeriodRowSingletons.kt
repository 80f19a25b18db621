/*
 * Holds one shared composable lambda that draws the time-tracking icon, tinted with the company
 * color over the theme's icon background, so callers reuse a single instance.
 */
package timesheet

import androidx.compose.runtime.Composable
import app.compose.companyColor
import app.compose.images.WrappedIconComposeView as renderWrappedIcon
import theme2.LocalColors as localColors

internal object PayPeriodRowSingletons {
    val payPeriodRow       : @Composable () -> Unit = {
        renderWrappedIcon(
            iconRes                    = R.drawable.ic_area_timetracking,
            tint                       = companyColor(),
            backgroundColor            = localColors.current.iconBackground(),
        )
    }
}
