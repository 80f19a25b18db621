/*
 * Maps an exact exemption label such as "Non-Exempt" to its constant; any unmatched text falls
 * back to NonExempt.
 */
package com.syrero.bamboodata.models

enum class ExemptValue(val value: String) {
    Exempt("Exempt"),
    NonExempt("Non-Exempt");

    companion object {
        fun value(value: String) = values().find { it.value == value } ?: NonExempt
    }
}
