/*
 * Maps display strings to pay types. Lookup by string falls back to Salary when nothing matches.
 */
package com.syrero.bamboodata.models

enum class PayType(val value: String) {
    Salary("Salary"),
    Hourly("Hourly"),
    Commission("Commission"),
    PieceRate("Piece Rate"),
    Contract("Contract"),
    Daily("Daily"),
    ExceptionHourly("Exception hourly"),
    Monthly("Monthly"),
    Weekly("Weekly"),
    Prorata("Pro rata");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "piece rate" yields Salary rather than
         * PieceRate.
         */
        fun value(value: String) = values().firstOrNull { it.value == value } ?: Salary
    }
}
