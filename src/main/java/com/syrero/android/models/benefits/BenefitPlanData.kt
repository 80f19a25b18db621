/*
 * Holds a benefit plan's company, employee and reimbursement payments and gives each one's display
 * amount and frequency, tolerating a missing payment.
 */
package com.syrero.android.models.benefits

data class BenefitPlanData(
    val companyPays: BenefitPlanPayment? = null,
    val employeePays: BenefitPlanPayment? = null,
    val coverageName: String? = null,
    val reimbursement: BenefitPlanPayment? = null,
) {

    val companyPayAmount: String?
        get() = companyPays?.amountDisplay

    /**
     * Frequencies become an empty string when the payment is absent, while amounts stay null.
     */
    val companyPayFrequency: String
        get() = companyPays?.frequencyDisplay(false).orEmpty()

    val employeePayAmount: String?
        get() = employeePays?.amountDisplay

    val employeePayFrequency: String
        get() = employeePays?.frequencyDisplay(false).orEmpty()

    val reimbursementAmount: String?
        get() = reimbursement?.amountDisplay

    /**
     * Only reimbursement passes true, so it shows period wording such as "per pay period" instead
     * of a frequency name.
     */
    val reimbursementFrequency: String
        get() = reimbursement?.frequencyDisplay(true).orEmpty()
}
