/*
 * Holds the four link URLs the pay-info screen opens, each starting as an empty string.
 */
package payroll.quickbooks

data class QuickBooksPayInfoState(
    val homeUrl: String = "",
    val paystubUrl: String = "",
    val w2Url: String = "",
    val directDepositUrl: String = "",
)
