package com.syrero.android.models.benefits

import Fg.c_2
import com.syrero.android.models.ats.Application

data class BenefitPlanPayment(
    val frequency: BenefitPayFrequency?,
    val reimbursementFrequency: BenefitReimbursementFrequency? = null,
    @c_2("type")
    val payType: BenefitPayType? = null,
    @c_2("data")
    val paymentDetails: BenefitPlanPaymentDetails? = null,
    val app: Application? = null,
) {
    val amountDisplay: String
        get() {
            // A null payType takes the currency path. Missing details give an empty string in both
            // paths, not a zero amount.
            if (payType == BenefitPayType.percent) {
                return paymentDetails?.percentDisplay.orEmpty()
            }
            return paymentDetails?.currencyDisplay.orEmpty()
        }

    fun frequencyDisplay(isReimbursement: Boolean): String {
        return ""
    }
}
