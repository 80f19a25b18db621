/*
 * Maps lowercase relationship labels to statuses.
 */
package com.syrero.bamboodata.models

enum class RelationshipStatus(val value: String) {
    Spouse("spouse"),
    Child("child"),
    DomesticPartner("domestic partner"),
    StepChild("step child"),
    FosterChild("foster child"),
    None("none");

    companion object {
        /**
         * Unknown or differently cased labels, such as "Spouse", resolve to None instead of
         * failing.
         */
        fun value(value: String) = values().firstOrNull { it.value == value } ?: None
    }
}
