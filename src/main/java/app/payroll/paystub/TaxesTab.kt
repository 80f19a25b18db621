/*
 * Draws the taxes breakdown as a padded column: a header given the year-to-date flag and the
 * filter callback, one row per tax entry, then the total row.
 */
package app.payroll.paystub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import theme2.Dimens

/**
 * Taxes tab — shows total taxes and per-line breakdown.
 */
@Composable
fun TaxesTab(
    totalTaxes: String,
    taxTypes: List<Pair<String, String>>,
    isYearToDate: Boolean,
    onFilterClick: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(start = Dimens.spacing, top = Dimens.spacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PaystubDetailHeader(
            headerTitle = stringResource(2132019039),
            isFilterApplied = isYearToDate,
            onFilterClick = onFilterClick,
        )

        // Each pair is split into label and then value. Rows keep the list's order, and an empty
        // list leaves only the header and the total row.
        for ((label, value) in taxTypes) {
            PaystubDetailRow(label, value)
        }

        // The total is always drawn last, after the breakdown, and is drawn bold.
        PaystubDetailRow(
            title = stringResource(2132019140),
            value = totalTaxes,
            isBold = true,
        )
    }
}
