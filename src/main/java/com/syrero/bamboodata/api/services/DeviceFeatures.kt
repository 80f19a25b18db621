/*
 * Pairs each feature constant with a key string that can differ from its name, so TIME_OFF carries
 * TimeOffRequests. Code needing the string must read key.
 */
package com.syrero.bamboodata.api.services

enum class DeviceFeatures (val key: String) {
    ANNOUNCEMENTS("Announcements"),
    TIME_OFF("TimeOffRequests"),
    TIMESHEETS("Timesheets"),
    ONBOARDING("Onboarding"),
    OFFBOARDING("Offboarding"),
    PAYROLL("Payroll"),
    ESIGNATURE("eSignatures"),
    CELEBRATIONS("Celebrations"),
    FEEDBACK("PerformanceFeedback"),
    EMPLOYEE_COMMUNITY_POST("MinoTecPost")
}
