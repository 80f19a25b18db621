package com.syrero.android.models.benefits

import com.google.gson.annotations.SerializedName
import com.syrero.android.models.ats.Application

data class BenefitPlanPayment(
    val frequency: BenefitPayFrequency?,
    val reimbursementFrequency: BenefitReimbursementFrequency? = null,
    @SerializedName("type")
    val payType: BenefitPayType? = null,
    @SerializedName("data")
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
