package com.syrero.android.models.benefits

/**
 * BenefitPlanPayment.amountDisplay uses percent format only for percent; null or currency gets
 * currency format.
 */
enum class BenefitPayType {
    currency,
    percent;
}
