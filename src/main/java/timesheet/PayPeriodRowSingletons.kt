package timesheet

import androidx.compose.runtime.Composable
import app.compose.companyColor
import app.compose.images.renderWrappedIcon
import theme2.localColors

internal object PayPeriodRowSingletons {
    /**
     * Stored once in the object, so every caller gets the same lambda instance.
     */
    val payPeriodRow       : @Composable () -> Unit = {
        renderWrappedIcon(
            iconResId                  = R.drawable.ic_area_timetracking,
            tint                       = companyColor(),
            backgroundColor            = localColors.current.iconBackground(),
        )
    }
}
