package app.payroll.paystub

import app.R

/**
 * Pairs each paystub section with a drawable resource id held in resourceId.
 */
enum class PaystubSection(val resourceId: Int) {
    NET(R.drawable.toggle_bg_mid),
    GROSS(R.drawable.toggle_bg_left),
    TAXES(R.drawable.toggle_bg_right),
    DEDUCTIONS(R.drawable.toggle_bg_dashed)
}
