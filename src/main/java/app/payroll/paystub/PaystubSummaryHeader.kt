/*
 * Lays out a full-width centred column with a large amount line and a smaller pay-period line,
 * both in the company colour and separated by the small spacing dimension.
 */
package app.payroll.paystub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.companyColor
import theme2.AppTypography
import theme2.Dimens

/**
 * Summary header showing gross pay amount and pay period.
 */
@Composable
fun PaystubSummaryHeader(
    grossPay: String,
    payPeriod: String,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = grossPay,
                color = companyColor(),
                fontSize = AppTypography.title,
            )
        }
        // The period string is passed as a format argument to the string resource, so the
        // resource's placeholder decides where it sits in the sentence.
        Text(
            text = stringResource(2132018600, payPeriod),
            color = companyColor(),
            fontSize = AppTypography.body,
        )
    }
}
