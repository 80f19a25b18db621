/*
 * Renders the net-pay breakdown of a paystub as a vertical list: a clickable header, four
 * label/value rows, then one footnote per account line. The amounts arrive as strings and are
 * shown exactly as passed. The header only reports taps through onFilterClick; the caller owns the
 * filter flag and must pass a new isFilterApplied for the label to change.
 */
package app.payroll.paystub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.R
import app.compose.companyColor
import app.compose.images.IconSize
import app.compose.images.SizedImage
import app.compose.views.horizontalLineDivider
import sytanor.noEffectClickable
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun NetPayTab(
    grossEarnings: String,
    taxes: String,
    deductions: String,
    takeHomePay: String,
    accountText: List<String>,
    isFilterApplied : Boolean,
    onFilterClick : () -> Unit
){
    // Padding is applied only at the start and top, so each row ends at the row's own end padding.
    Column(
        modifier = Modifier
            .padding(start = Dimens.spacing, top = Dimens.spacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's divider separates the filter control from the amount rows.
        PaystubDetailHeader(stringResource(id = R.string.net_pay_tab_text),isFilterApplied,onFilterClick)
        PaystubDetailRow(stringResource(R.string.gross_earnings_text), grossEarnings.toString())
        PaystubDetailRow(
            stringResource(id = R.string.taxes_text),
            taxes.toString()
        )
        PaystubDetailRow(stringResource(R.string.deduction_text), deductions.toString())
        // isBold both bolds this row and drops its divider, so the take-home total sits directly
        // above the footnotes.
        PaystubDetailRow(
            stringResource(R.string.take_home_text_label),
            takeHomePay.toString(),
            isBold = true
        )
        // Footnotes keep list order; an empty list adds nothing after the total.
        accountText.forEach { item ->
            PaystubDetailFooter(item)
        }
    }
}

@Composable
fun PaystubDetailFooter(text: String){
    Text(
        text = text,
        fontSize = AppTypography.footnoteSize,
        color = LocalColors.current.secondaryTextColor,
        modifier = Modifier.padding(bottom = Dimens.spacingMedium)
    )
}

@Composable
fun PaystubDetailHeader(headerTitle : String,isFilterApplied: Boolean, onFilterClick: () -> Unit){
    Row(
        modifier = Modifier
            .noEffectClickable(){
                // A tap anywhere on the row, title included, only calls back; nothing here changes
                // the filter state.
                onFilterClick()
            }
            .padding(bottom = Dimens.spacingSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = headerTitle,
            fontSize = AppTypography.subtitle,
            modifier = Modifier.weight(1f), // Pushes image to the right
            color = companyColor()
        )
        // The label follows the flag: true shows filtered_text, false shows filter_text.
        Text(
            text = stringResource(if (isFilterApplied) R.string.filtered_text else R.string.filter_text),
            fontSize = AppTypography.footnoteSize,
            color = LocalColors.current.secondaryTextColor
        )
        SizedImage(
            imageRes = R.drawable.nav_filter_iconplannerfilter,
            modifier = Modifier.padding(horizontal = Dimens.spacingXSmall),
            size = IconSize.XSMALL
        )
    }
    // The divider is emitted after the Row, so it stacks under the header only when the parent is
    // a Column.
    horizontalLineDivider()
}

@Composable
fun PaystubDetailRow(
    title: String,
    value: String,
    isBold: Boolean = false,
) {
    Row(
        modifier = Modifier
            .padding(end = Dimens.spacingSmall, bottom = Dimens.spacingSmall, top = Dimens.spacingSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the leftover width and pushes the value to the row's end.
        Text(
            text = title,
            fontSize = AppTypography.body,
            color = LocalColors.current.primaryTextColor,
            fontWeight = if (isBold) FontWeight.Bold else null,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = value.toString(),
            fontSize = AppTypography.body,
            color = LocalColors.current.primaryTextColor,
            fontWeight = if (isBold) FontWeight.Bold else null
        )
    }
    // Only rows that are not bold get a divider beneath them.
    if(!isBold)
      horizontalLineDivider()
}
