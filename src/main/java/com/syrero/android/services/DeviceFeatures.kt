/*
 * Lists features, each paired with a fixed string key that differs from the constant's name, such
 * as TIME_OFF with TimeOffRequests.
 */
package com.syrero.android.services

enum class DeviceFeatures(val key: String) {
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
