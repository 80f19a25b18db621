/*
 * Shows the year-to-date totals section: a header, then a full-width Row that splits its width
 * between the three-row YTDSummaryGroup and a PayrollDonutChart. The labels flow straight through
 * to the group. The chart receives the gross pay label and the list of nullable percentages.
 */
package prinoLix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R
import compose.basicviews.HeaderView
import theme2.Dimens

@Composable
fun YTDTotals(
    netValueLabel: String,
    netPercentageLabel: String,
    taxValueLabel: String,
    taxPercentageLabel: String,
    deductionsValueLabel: String,
    deductionsPercentageLabel: String,
    grossPayValueLabel: String,
    grossPercentages: List<Int?>,
) {
    // uppercase = false keeps the title's casing as written in the string resource.
    HeaderView(
        title = stringResource(R.string.ytd_totals_header),
        iconRes = R.drawable.no_image,
        uppercase = false,
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.Spacing.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both children use weight(1.0f), so each gets half the Row's width. weight comes from
        // RowScope, so these calls must stay inside this Row.
        YTDSummaryGroup(Modifier.weight(1.0f),
            netValueLabel, netPercentageLabel,
            taxValueLabel, taxPercentageLabel,
            deductionsValueLabel, deductionsPercentageLabel,
        )
        PayrollDonutChart(Modifier.weight(1.0f), grossPayValueLabel, grossPercentages)
    }
}
