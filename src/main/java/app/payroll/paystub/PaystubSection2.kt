package app.payroll.paystub

/**
 * Tab sections for the paystub detail view.
 */
enum class PaystubSection2(
    val resourceId: Int,
) {
    /**
     * Declaration order sets the tab order and the index the pane switches on.
     */
    NET(2132018451),
    GROSS(2132018052),
    TAXES(2132019039),
    DEDUCTIONS(2132017620),
}
