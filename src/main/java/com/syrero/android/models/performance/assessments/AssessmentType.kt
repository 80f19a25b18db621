/*
 * Assessment types parsed from raw strings.
 */
package com.syrero.android.models.performance.assessments

enum class AssessmentType(val value: String) {
    EMPLOYEE("employee"),
    MANAGER("manager"),
    UNKNOWN("");

    companion object {
        /**
         * Null or an unmatched string yields UNKNOWN instead of failing.
         */
        fun valueForType(type: String?) = values().find { it.value == type } ?: UNKNOWN
    }
}
