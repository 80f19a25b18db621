/*
 * Maps each inbox kind to the snake_case name that InboxQuery sends as its name parameter.
 */
package com.syrero.bamboodata.services

enum class InboxName(val inboxName: String) {
    TimeOffRequest("time_off_request"),
    Approval("approval"),
    Custom("custom"),
    InformationUpdate("information_update"),
    Onborading("onboarding"),
    Offboarding("offboarding"),
    Signature("signature")
}
