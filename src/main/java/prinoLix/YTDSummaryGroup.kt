/*
 * Renders a left-aligned stack of three summary rows for net, tax and deductions. Each row pairs a
 * value label and a percentage label with a category colour and a caption from a string resource.
 * YTDSummaryGroup reads the three colours from LocalColors.current and passes each one, with its
 * labels, to the private YTDSummaryRow. YTDSummaryRow builds a coloured bar for the left slot and
 * two lines of text for the middle slot, then hands both to ListItem.
 */
package prinoLix

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.syrero.bamboo.R
import rows.compose.ListItem
import theme2.Dimens
import theme2.LocalColors
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
fun YTDSummaryGroup(
    modifier: Modifier,
    netValueLabel: String,
    netPercentageLabel: String,
    taxValueLabel: String,
    taxPercentageLabel: String,
    deductionsValueLabel: String,
    deductionsPercentageLabel: String,
) {
    // The caller's modifier goes on this Column, so a parent Row can assign it a weight.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.Spacing.small),
        horizontalAlignment = Alignment.Start,
    ) {
        YTDSummaryRow(
            netValueLabel, netPercentageLabel, LocalColors.current.netColor(),
            R.string.ytd_summary_net_label,
        )
        YTDSummaryRow(
            taxValueLabel, taxPercentageLabel, LocalColors.current.taxColor(),
            R.string.ytd_summary_tax_label,
        )
        YTDSummaryRow(
            deductionsValueLabel, deductionsPercentageLabel, LocalColors.current.deductionsColor(),
            R.string.ytd_summary_deductions_label,
        )
    }
}

@Composable
private fun YTDSummaryRow(
    netLabel: String,
    percentageLabel: String,
    color: Color,
    @StringRes stringRes: Int,
) {
    // The coloured marker is a Divider 4.dp thick, clipped to Dimens.cornerRadiusLarge so its ends
    // are rounded.
    val leftConfig = LeftConfig.CustomImageCompose {
        Divider(
            modifier = Modifier.clip(RoundedCornerShape(Dimens.cornerRadiusLarge)),
            thickness = 4.dp,
            color = color,
        )
    }
    // Both values come from the same LocalColors; they differ only in which colour each span reads
    // below.
    val primaryText = LocalColors.current
    val secondaryText = LocalColors.current
    val rightConfig = MiddleConfig.CustomCompose(
        primary = buildAnnotatedString {
            // A space follows the value so the line reads as value, then percentage, with the
            // percentage in the secondary text colour.
            withStyle(
                SpanStyle(color = primaryText.primaryTextColor)
            ) { append(netLabel + " ") }
            withStyle(
                SpanStyle(color = secondaryText.secondaryTextColor)
            ) { append(percentageLabel) }
        },
        secondary = buildAnnotatedString {
            // The caption is resolved from stringRes during composition, so it follows the current
            // locale's resources.
            append(stringResource(stringRes))
        },
    )
    // IntrinsicSize.Min gives the item the smallest height its content needs.
    ListItem(
        modifier = Modifier.height(IntrinsicSize.Min),
        leftConfig = leftConfig,
        middleConfig = rightConfig
    )
}
