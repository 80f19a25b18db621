package com.syrero.bamboodata.models

/**
 * Each constant holds the exact lowercase text that value() compares against, case-sensitively.
 */
enum class ACAStatusValue(val value: String) {
    Yes ("yes"),
    No ("no"),
    NonAssessment ("non-assessment");

    companion object {
        /**
         * Returns the ACAStatusValue matching value when possible. Defaults to No otherwise
         */
        fun value(value: String) = values().firstOrNull { it.value == value } ?: No
    }
}
