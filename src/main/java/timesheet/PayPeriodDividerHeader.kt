/*
 * Shows the header placed between pay periods, with a title chosen from one of two string
 * resources depending on whether the divider marks the start of a pay period.
 */
package timesheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrero.bamboodata.domains.timeTracking.PayPeriodDivider
import compose.basicviews.HeaderView
import theme2.Dimens
import theme2.LocalColors as LocalAppColors

@Composable
fun PayPeriodDividerHeader(dividerDetail: PayPeriodDivider) {
    // Keeps the title in its original case and adds top padding above it on a surface-colored
    // background.
    HeaderView(
        // Raw string resource ids
        title =
            if (dividerDetail.isPayPeriodStart) {
                stringResource(2132019113)
            } else {
                stringResource(2132019112)
            },
        modifier =
            Modifier
                .background(LocalAppColors.current.surface)
                .padding(
                    top = Dimens.headerTopPadding,
                ),
        uppercase = false,
        color = LocalAppColors.current.surface,
    )
}
