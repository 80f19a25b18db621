package com.syrero.android.models.timeOff

import android.os.Parcelable
import com.syrero.android.models.Person
import com.syrero.bamboodata.models.Comment
import com.syrero.bamboodata.models.inbox.genericApprovals.ApproverCounts
import com.syrero.bamboodata.models.timeOff.TimeOffType
import kotlinx.parcelize.Parcelize
import java.util.Calendar

/**
 * A time off request as the time off endpoints return it. The person is filled after parsing, and
 * comments can be added locally.
 */
@Parcelize
data class TimeOffRequest(
    val id: String,
    val employeeId: String,
    val name: String?,
    val start: Calendar,
    val end: Calendar,
    val created: Calendar?,
    val status: TimeOffStatus,
    val type: TimeOffType,
    val amount: TimeOffAmount,
    val dates: TimeOffDates?,
    val notes: TimeOffNotes?,
    var comments: List<Comment>?,
    val approvers: List<TimeOffApprover>?,
    val permissions: TimeOffPermissions,
    val policyType: TimeOffPolicy?,
    val usedYearToDate: Double?,
    val balanceOnDateOfRequest: Double?,
    val workflowInstanceId: String?,
    val approverCounts: ApproverCounts?,
    val overlappingRequests: List<OverlappingTimeOffRequest>?,
    var person: Person? = null
) : Parcelable {
    /** Gives each comment, and the request itself, the person the response names for its employee. */
    fun populatePersons(persons: List<Person>) {
        comments?.forEach { comment ->
            comment.person = persons.firstOrNull { it.employeeId != null && it.employeeId.toString() == comment.employeeId }
        }
        person = persons.firstOrNull { it.employeeId != null && it.employeeId.toString() == employeeId } ?: person
    }

    val canApprove: Boolean
        get() = permissions.canApprove

    /**
     * Only requested or approved time off counts when looking for overlaps.
     */
    fun isEligibleForOverlapping(): Boolean =
        status.status == Status.REQUESTED || status.status == Status.APPROVED

    /**
     * Whether [date]'s day lies within the request, both ends included.
     */
    fun dateIsInRequestDateRange(date: Calendar): Boolean =
        !date.isBeforeDay(start) && !end.isBeforeDay(date)

    private fun Calendar.isBeforeDay(other: Calendar): Boolean =
        get(Calendar.YEAR) < other.get(Calendar.YEAR) ||
            (get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) < other.get(Calendar.DAY_OF_YEAR))
}

fun TimeOffNotes.cytaVio(): TimeOffNote? {
    // Skips employee notes whose text is the literal "(null)"; returns null when none match.
    return notes.firstOrNull { it.from == "employee" && it.text != "(null)" }
}

val List<TimeOffType>.requestPermissions: TimeOffRequestPermissions
    get() {
        // RECORD wins: one recordable type outranks any number of request-only types.
        return when {
            any { it.canRecord == true } -> TimeOffRequestPermissions.RECORD

            any { it.canRequest == true } -> TimeOffRequestPermissions.REQUEST

            else -> TimeOffRequestPermissions.NONE
        }
    }

fun Status.isEditable(): Boolean =
    this == Status.APPROVED || this == Status.REQUESTED
