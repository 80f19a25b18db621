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

    /**
     * The frequency in words, as the amount's note: a payment's frequency name spelled out
     * (fourTimesAMonth gives "four times a month"), a reimbursement's period ("per month", "one
     * time", "per pay period"). No frequency gives an empty string.
     */
    fun frequencyDisplay(isReimbursement: Boolean): String {
        if (isReimbursement) {
            return when (val period = reimbursementFrequency) {
                null -> ""
                BenefitReimbursementFrequency.oneTime -> "one time"
                BenefitReimbursementFrequency.payPeriod -> "per pay period"
                else -> "per ${period.name}"
            }
        }
        return frequency?.name?.replace(Regex("[A-Z]")) { " " + it.value.lowercase() }.orEmpty()
    }
}
