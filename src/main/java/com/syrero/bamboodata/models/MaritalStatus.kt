/*
 * Maps exact marital status text to a constant; unmatched text, such as "single" in lower case,
 * falls back to Single.
 */
package com.syrero.bamboodata.models

enum class MaritalStatus(val value: String) {
    Single("Single"),
    Married("Married"),
    CommonLaw("Common Law"),
    DomesticPartnership("Domestic Partnership");

    companion object {
        fun value(value: String) = values().find { it.value == value } ?: Single
    }
}
