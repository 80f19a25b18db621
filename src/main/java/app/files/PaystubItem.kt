/*
 * Draws one paystub as a list row, with net pay formatted in the given currency above the
 * formatted pay date. A missing net pay shows as 0.0, and a missing date leaves the second line
 * null.
 */
package app.files

import com.syrero.android.helpers.CurrencyFormatter
import androidx.compose.runtime.Composable
import app.util.formatDate
import com.syrero.bamboodata.models.payroll.PaystubItemData
import rows.compose.ListItemRow
import ui.row.MiddleConfig

@Composable
fun PaystubItem(
    paystub: PaystubItemData,
    currencyCode: String,
    isDisabled: Boolean,
    onClick: () -> Unit
) {

    ListItemRow(
        enabled = !isDisabled,
        onClick = onClick,
        title = MiddleConfig.StandardCompose(
            primary = CurrencyFormatter.formatCurrency(paystub.netPay ?: 0.0, currencyCode),
            secondary = paystub.payDate?.formatDate()
        )
    )

}
