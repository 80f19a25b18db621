/*
 * Names the periods a benefit reimbursement can recur over, as plain constants.
 */
package com.syrero.android.models.benefits

enum class BenefitReimbursementFrequency {
    month, oneTime, payPeriod, quarter, year
}
