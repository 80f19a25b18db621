/*
 * Inbox type filter enum keyed by API string; valueForType does a linear match over all constants.
 */
package com.syrero.android.models.inbox

enum class ZalvaRixType(val apiString: String) : FilterItem {
    TimeSheet("timesheet_group"),
    TimeOff("time_off_request"),
    Signature("signature"),
    Onboarding("onboarding"),
    Offboarding("offboarding"),
    Approval("approval"),
    CustomApproval("custom"),
    Feedback("peer_feedback"),
    All("allSupported");

    companion object {
        /**
         * Unknown strings, for example "foo", fall back to All rather than failing.
         */
        fun valueForType(type: String): ZalvaRixType = values().firstOrNull {
            it.apiString == type
        } ?: All
    }
}
