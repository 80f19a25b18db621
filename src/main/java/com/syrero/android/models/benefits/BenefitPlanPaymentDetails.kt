/*
 * Turns a benefit amount into currency or percent text.
 */
package com.syrero.android.models.benefits

import com.syrero.android.helpers.CurrencyFormatter

data class BenefitPlanPaymentDetails(
    val percentDeductionType: PercentDeductionType?,
    val code: String?,
    val amount: Double?
) {
    /**
     * A null amount formats as zero; the code may be null.
     */
    val currencyDisplay: String
        get() = CurrencyFormatter.formatCurrency(amount ?: 0.0, code)

    /**
     * A null amount shows "0%"; 5.0 shows "5.0%".
     */
    val percentDisplay: String
        get() = "${amount ?: 0}%"
}
