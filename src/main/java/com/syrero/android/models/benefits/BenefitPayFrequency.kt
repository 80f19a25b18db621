package com.syrero.android.models.benefits

/**
 * BenefitPlanPayment spells these names out for display, so renaming one changes shown text.
 */
enum class BenefitPayFrequency {
    annually,
    biweekly,
    daily,
    fourTimesAMonth,
    monthly,
    quarterly,
    semiannually,
    semimonthly,
    weekly;
}
