package com.syrero.bamboodata.models.timeTracking.history

/**
 * One change of a timesheet day: what happened, from which app, when, by whom, and the details.
 */
data class TimesheetEvent(
    val eventType: TimesheetEventType?,
    val clientType: TimesheetEventClientType?,
    val dateTime: String?,
    val timezone: String?,
    val user: String?,
    val note: String?,
    val details: List<TimesheetEventDetail>?
)

/**
 * One detail of a change, with its old (from) and new (to) value.
 */
data class TimesheetEventDetail(
    val detailType: TimesheetEventDetailType?,
    val from: String?,
    val to: String?
)

@Suppress("EnumEntryName")
enum class TimesheetEventType {
    added,
    clockedIn,
    clockedOut,
    edited,
    deleted,
    timesheetSentForApproval
}

@Suppress("EnumEntryName")
enum class TimesheetEventClientType {
    web,
    ios,
    android
}

@Suppress("EnumEntryName")
enum class TimesheetEventDetailType {
    clockedIn,
    clockedOut,
    clockedInProject,
    clockInUpdated,
    projectSet,
    projectUpdated,
    projectRemoved,
    noteAdded,
    noteUpdated,
    noteRemoved,
    timeEntryAdded,
    timeEntryUpdated,
    timeEntryDeleted,
    timesheetSentForApproval,
    dailyTotalAdded,
    dailyTotalUpdated,
    dailyTotalDeleted,
    clockedOutTimeTrackingDisabled,
    breakSet,
    breakUpdated,
    breakRemoved,
    clockedInBreak
}
