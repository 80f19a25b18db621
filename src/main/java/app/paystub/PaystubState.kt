/*
 * Holds a paystub's display values as preformatted strings and label/value pairs, with a default
 * for every field so an empty state needs no arguments.
 */
package app.paystub

import java.util.Calendar

/**
 * The payDate default is built at construction, so each state made without one gets its own
 * Calendar set to that moment.
 */
data class PaystubState(
    val grossPay: String = "",
    val payPeriod: String = "",
    val taxes: String = "",
    val deductions: String = "",
    val takeHomePay: String = "",
    val accountTextList: List<String> = emptyList(),
    val taxableWages: List<Pair<String, String>> = emptyList(),
    val taxTypes: List<Pair<String, String>> = emptyList(),
    val deductionTypes: List<Pair<String, String>> = emptyList(),
    val isYearToDate: Boolean = false,
    val payDate: Calendar = Calendar.getInstance(),
)
