/*
 * Renders a paystub's deductions section as a column: a header carrying the filter state and tap
 * callback, one row per label/value pair in list order, then a bold total row.
 */
package app.payroll.paystub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrero.bamboo.R
import theme2.Dimens

@Composable
fun DeductionsTab(
    totalDeductions: String,
    deductionTypes: List<Pair<String, String>>,
    showFilter: Boolean,
    onFilterClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(start = Dimens.spacing, top = Dimens.spacing, end = 0.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PaystubDetailHeader(
            stringResource(R.string.paystub_deductions),
            isFilterApplied = showFilter,
            onFilterClick = onFilterClick
        )
        // An empty list still shows the header and the total.
        deductionTypes.forEach { (label, value) ->
            PaystubDetailRow(title = label, value = value)
        }
        PaystubDetailRow(stringResource(R.string.paystub_total_deductions), totalDeductions, isBold = true)
    }
}
