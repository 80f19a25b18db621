package app.timeoff

import com.syrero.android.models.timeOff.TimeOffRequest
import androidx.annotation.DrawableRes
import app.util.formatDayMonth
import app.util.formatMonthDay
import app.util.formatMonthDayYear
import app.util.formatShortDate
import app.util.isAfterNow
import app.util.isSameDay
import app.util.isSameMonth
import app.util.isToday
import com.syrero.bamboo.R
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.bamboodata.domains.timeTracking.TimeOff
import com.syrero.android.models.timeOff.OverlappingTimeOffRequest
import com.syrero.android.models.timeOff.TimeOffCategory
import com.syrero.android.models.timeOff.TimeOffDates
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.android.models.timeOff.isEditable
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore

/**
 * Determines whether the time off request can be deleted
 */
fun TimeOffRequest.canDelete(): Boolean {
    // Deletion needs the cancel permission, or the request must be the current user's own editable
    // one.
    return permissions.canCancel
            || isCurrentUserEdit()
}

/**
 * Determines whether the time off request can be edited
 */
fun TimeOffRequest.canEdit(): Boolean {
    // && binds tighter than ||, so cancel-with-view counts as a single alternative to the edit
    // permission.
    return permissions.canEdit
            || permissions.canCancel && permissions.canView
            || isCurrentUserEdit()
}

fun TimeOff.iconDrawable(): Int = icon.iconResource()

fun TimeOffCategory.iconDrawable(): Int = icon.iconResource()

fun TimeOffRequest.iconDrawable(): Int = type.iconDrawable()

fun TimeOffType.iconDrawable(): Int = icon.iconResource()

fun String?.iconResource(): Int = resolveIconResource()

// Maps an icon name to its drawable; unknown or missing names use the calendar icon
@DrawableRes
private fun String?.resolveIconResource(): Int {
    return when (this) {
        "airplane" -> R.drawable.time_off_airplane
        "baby-carriage" -> R.drawable.time_off_baby_carriage
        "band-aid" -> R.drawable.time_off_band_aid
        "birthday-cake" -> R.drawable.time_off_birthday_cake
        "camping-trailer" -> R.drawable.time_off_camping_trailer
        "family" -> R.drawable.time_off_family
        "first-aid-kit" -> R.drawable.time_off_first_aid_kit
        "gavel" -> R.drawable.time_off_gavel
        "graduation" -> R.drawable.time_off_graduation
        "happy-calendar" -> R.drawable.time_off_happy_calendar
        "home" -> R.drawable.time_off_home
        "joining_hands" -> R.drawable.time_off_joining_hands
        "medal" -> R.drawable.time_off_medal
        "palm-trees" -> R.drawable.time_off_palm_trees
        "selfie" -> R.drawable.time_off_selfie
        "teddy-bear" -> R.drawable.time_off_teddy_bear
        "time-off-calendar" -> R.drawable.time_off_calendar
        "time-off-luggage" -> R.drawable.time_off_luggage
        else -> R.drawable.time_off_calendar
    }
}

/**
 * Returns the sum of the dates' amounts, counting a missing amount as zero.
 * The first date without an amount is reported as an error.
 */
fun TimeOffDates.totalAmount(): Double {
    // Only the first date without an amount is reported, however many lack one.
    val invalidDate = dates.find { date -> date.amount == null }
    invalidDate?.let {
        // Check for bad amounts
        val error = Exception(
            "${CompanyStore.getCompanyId()}-${EmployeeController.getCurrentUserId()}, ${it.date?.let { it1 ->
                it1.formatMonthDayYear()
            }}, ${invalidDate.amount}"
        )
        // The error is only reported and not thrown, so the sum below is still returned.
        BambooApplication.getInstance().handleError(error)
    }
    // For example, amounts 1, null and 0.5 sum to 1.5.
    return dates.sumOf { it.amount?.toDouble() ?: 0.0 }
}

/**
 * Whether the current user may edit their own request: checks the request's end date,
 * that its status is editable and that it belongs to the current employee.
 */
private fun TimeOffRequest.isCurrentUserEdit(): Boolean {
    return isEndPast && status.status.isEditable() && employeeId == EmployeeStore.getCurrentEmployeeId()
}

val TimeOffRequest.isEndPast: Boolean
    get() = end.isAfterNow()

val TimeOffRequest.isEndFuture: Boolean
    get() = end.isToday()

/**
 * Converts this request's start and end into a DateRange
 */
val TimeOffRequest.toDateRange: DateRange
    get() = DateRange(start, end)

/**
 * Returns a string corresponding to the date range.
 */
fun TimeOffRequest.formatDateRange(): String {
    // Order matters: the same-day test must come before the same-month one, because a single day
    // also shares its month.
    return when {
        this.start.isSameDay(this.end) -> this.start.formatMonthDay()
        // Within one month the end date uses the short format instead of repeating the full month
        // and day.
        this.start.isSameMonth(this.end) -> "${this.start.formatMonthDay()}–${this.end.formatShortDate()}"
        else -> "${this.start.formatMonthDay()}–${this.end.formatMonthDay()}"
    }
}

fun OverlappingTimeOffRequest.formatDateRange(): String {
    return when {
        // Same branches as the request version, but the parts are formatted day first with
        // formatDayMonth.
        startYmd.isSameDay(endYmd) -> startYmd.formatDayMonth()
        startYmd.isSameMonth(endYmd) -> "${startYmd.formatDayMonth()}–${endYmd.formatShortDate()}"
        else -> "${startYmd.formatDayMonth()}–${endYmd.formatDayMonth()}"
    }
}
