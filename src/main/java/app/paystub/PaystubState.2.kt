package app.paystub

import java.util.Calendar

/**
 * Every figure is null until the first paystub is mapped; payDate defaults to the time the state
 * was created.
 */
data class PaystubState(
    val grossPay: String? = null,
    val payPeriod: String? = null,
    val taxes: String? = null,
    val deductions: String? = null,
    val takeHomePay: String? = null,
    val accountTextList: List<String>? = null,
    val taxableWages: List<Pair<String, String>>? = null,
    val taxTypes: List<Pair<String, String>>? = null,
    val deductionTypes: List<Pair<String, String>>? = null,
    val isYearToDate: Boolean = false,
    val payDate: Calendar = Calendar.getInstance(),
)
