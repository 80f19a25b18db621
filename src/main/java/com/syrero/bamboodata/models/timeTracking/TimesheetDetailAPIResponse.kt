/*
 * Represents one timesheet as the API returns it, with every field nullable. It derives the
 * summary flags and totals required by ITimeSheetSummary from the totals and the per-day details.
 * addPersons fills in the employee display fields from a person list, and displayItems and
 * hourSummaryList are set by outside callers. toTimesheetDetail then builds the domain
 * TimesheetDetail and copies those display values across, so the enrichment steps must run before
 * the conversion for their values to carry over. The hand-written equals, hashCode and toString
 * cover only the constructor fields.
 */
package com.syrero.bamboodata.models.timeTracking

import app.util.isNullOrZero
import app.util.parseDateWithZone
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.domains.timeTracking.IDailyDetailDisplayItem
import com.syrero.bamboodata.domains.timeTracking.ITimeSheetSummary
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakHourSummary
import com.syrero.android.models.Person
import java.io.Serializable
import java.util.Date

/**
 * Although declared as a data class, its explicit equals, hashCode and toString replace the
 * generated ones, while copy and the componentN functions are still generated from the
 * constructor.
 */
data class TimesheetDetailAPIResponse(
    val id                  :Int?,
    override val employeeId :Int?,
    override val approval   : TimesheetApproval?,
    override val canEdit    :Boolean?,
    val type                : TimesheetType?,
    val lastChanged         :Int?,
    private val startDate   :String?,
    private val endDate     :String?,
    val hourSummary: List<HourDetail>?,
    val totalHolidayHours:Double?,
    val totalOvertimeHours:Double?,
    val totalTimeOffHours:Double?,
    val totalHours:Double?,
    val totalHoursWorked:Double?,
    val dailyDetails : List<DailyDetailAPIResponse>?,
    override val lastDorriLor:DorriLor?,
    override val lastDorriLorAPI:DorriLorAPIResponse?
):Serializable, ITimeSheetSummary, ITimesheetInfo {

    /**
     * Parsed again on every read rather than cached, and null whenever the raw startDate string is
     * null; the same holds for displayEndDate below.
     */
    val displayStartDate: Date?
        get() {
            return this.startDate?.let { it.parseDateWithZone() }
        }
    val displayEndDate: Date?
        get() {
            return this.endDate?.let { it.parseDateWithZone() }
        }


    //These properties are filled from the matching person in addPersons
    var employeeDisplayName :String? = null
    var employeeFirstName :String? = null
    var employeePhotoUrl :String? = null

    /**
     * Never assigned in this class; an outside caller sets it, and toTimesheetDetail passes it on
     * to the domain object.
     */
    var displayItems :List<IDailyDetailDisplayItem>? = null

    /**
     * Starts as an empty list rather than null, so readers never need a null check.
     */
    override var hourSummaryList = emptyList<HourDetailDisplayModel>()

    /**
     * A null list, or one with no matching employee, leaves the three fields exactly as they were
     * and does not reset them. The employeeId != null check keeps a timesheet without an employee
     * from matching a person whose id is also null. If several persons match, the first one in
     * list order wins.
     */
    fun addPersons(persons : List<Person>?){
        persons?.let {
            val person = persons.firstOrNull { p -> p.employeeId == employeeId && employeeId != null }
            if(person!=null) {
                employeeDisplayName = person.displayName
                employeeFirstName = person.displayFirstName
                employeePhotoUrl = person.photoUrl
            }
        }
    }

    /**
     * Sums the hours of every shift differential across all days, counting null hours as 0. For
     * example, hours [1.5, null] sum to 1.5, which gives true. Null dailyDetails gives 0.0, which
     * gives false.
     */
    override val hasShiftDifferential: Boolean
        get() = shiftDifferentials?.map { t -> t.hours?:0.0 }?.sum()?:0.0 > 0
    override val holidayHours: Double?
        get() = this.totalHolidayHours
    override val timeOffHours: Double?
        get() = this.totalTimeOffHours
    /**
     * The explicit null check runs before isNullOrZero is called on the value. hasHolidayTime
     * below uses the same test on totalHolidayHours.
     */
    override val hasTimeOff: Boolean
        get() = this.totalTimeOffHours.let { it != null && !it.isNullOrZero() }
    /**
     * Treats a null total as 0.0 and requires a value strictly above zero.
     */
    override val hasOvertime: Boolean
        get() = (this.totalOvertimeHours?:0.0) > 0
    /**
     * Declared nullable, but never returns null. Days with a null value add 0.0, and null
     * dailyDetails yields 0.0. For example, days 2.0, null and 1.5 give 3.5. regularOvertimeHours
     * below follows the same rule.
     */
    override val doubleOvertimeHours: Double?
        get() = dailyDetails?.map { t -> t.doubleOvertimeHours?:0.0 }?.sum()?:0.0
    override val regularOvertimeHours: Double?
        get() = dailyDetails?.map { t -> t.regularOvertimeHours?:0.0 }?.sum()?:0.0
    /**
     * Days whose list is null are skipped before flattening. The result is an empty list when no
     * day has any entries, and null only when dailyDetails itself is null.
     */
    override val shiftDifferentials: List<ShiftDifferential>?
        get() = dailyDetails?.mapNotNull { t -> t.shiftDifferentials }?.flatten()

    override val hasHolidayTime: Boolean
        get() = this.totalHolidayHours.let { it != null && !it.isNullOrZero() }
    override val isApproved: Boolean?
        get() = approval?.isApproved

    /**
     * True only for a Clock timesheet whose last DorriLor reports clocked in. A missing
     * lastDorriLor counts as not clocked in.
     */
    override val isClockedIn: Boolean
        get() = type == TimesheetType.Clock && (this.lastDorriLor?.isClockedIn() ?: false)
    /**
     * A day whose flag is null counts as false, and null dailyDetails gives false.
     */
    override val hasWorkWeekStartsOnChanged: Boolean
        get() = this.dailyDetails?.any { a -> a.hasWorkWeekStartsOnChanged == true } ?: false


    /**
     * Each null-guarded comparison behaves like a plain nullable !=. The type field is compared by
     * reference rather than with equals. The person display fields, displayItems and
     * hourSummaryList are left out, so enrichment never changes equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimesheetDetailAPIResponse) return false
        val that = other
        if (if (this.id != null) this.id != that.id else that.id != null) return false
        if (if (this.employeeId != null) this.employeeId != that.employeeId else that.employeeId != null) return false
        if (if (this.approval != null) this.approval != that.approval else that.approval != null) return false
        if (if (this.canEdit != null) this.canEdit != that.canEdit else that.canEdit != null) return false
        if (this.type !== that.type) return false
        if (if (this.lastChanged != null) this.lastChanged != that.lastChanged else that.lastChanged != null) return false
        if (if (this.startDate != null) this.startDate != that.startDate else that.startDate != null) return false
        if (if (this.endDate != null) this.endDate != that.endDate else that.endDate != null) return false
        if (if (this.hourSummary != null) this.hourSummary != that.hourSummary else that.hourSummary != null) return false
        if (if (this.totalHolidayHours != null) this.totalHolidayHours != that.totalHolidayHours else that.totalHolidayHours != null) return false
        if (if (this.totalOvertimeHours != null) this.totalOvertimeHours != that.totalOvertimeHours else that.totalOvertimeHours != null) return false
        if (if (this.totalTimeOffHours != null) this.totalTimeOffHours != that.totalTimeOffHours else that.totalTimeOffHours != null) return false
        if (if (this.totalHours != null) this.totalHours != that.totalHours else that.totalHours != null) return false
        if (if (this.totalHoursWorked != null) this.totalHoursWorked != that.totalHoursWorked else that.totalHoursWorked != null) return false
        if (if (this.dailyDetails != null) this.dailyDetails != that.dailyDetails else that.dailyDetails != null) return false
        if (if (this.lastDorriLor != null) this.lastDorriLor != that.lastDorriLor else that.lastDorriLor != null) return false
        return if (this.lastDorriLorAPI != null) this.lastDorriLorAPI == that.lastDorriLorAPI else that.lastDorriLorAPI == null
    }

    /**
     * Folds the same fields in the same order as equals, using multiplier 31 and 0 for null. Equal
     * objects therefore hash alike, and the mutable display fields never change the hash.
     */
    override fun hashCode(): Int {
        var result = if (this.id != null) this.id!!.hashCode() else 0
        result =
            31 * result + if (this.employeeId != null) this.employeeId!!.hashCode() else 0
        result =
            31 * result + if (this.approval != null) this.approval!!.hashCode() else 0
        result =
            31 * result + if (this.canEdit != null) this.canEdit!!.hashCode() else 0
        result =
            31 * result + if (this.type != null) this.type!!.hashCode() else 0
        result =
            31 * result + if (this.lastChanged != null) this.lastChanged!!.hashCode() else 0
        result =
            31 * result + if (this.startDate != null) this.startDate!!.hashCode() else 0
        result =
            31 * result + if (this.endDate != null) this.endDate!!.hashCode() else 0
        result =
            31 * result + if (this.hourSummary != null) this.hourSummary!!.hashCode() else 0
        result =
            31 * result + if (this.totalHolidayHours != null) this.totalHolidayHours!!.hashCode() else 0
        result =
            31 * result + if (this.totalOvertimeHours != null) this.totalOvertimeHours!!.hashCode() else 0
        result =
            31 * result + if (this.totalTimeOffHours != null) this.totalTimeOffHours!!.hashCode() else 0
        result =
            31 * result + if (this.totalHours != null) this.totalHours!!.hashCode() else 0
        result =
            31 * result + if (this.totalHoursWorked != null) this.totalHoursWorked!!.hashCode() else 0
        result =
            31 * result + if (this.dailyDetails != null) this.dailyDetails!!.hashCode() else 0
        result =
            31 * result + if (this.lastDorriLor != null) this.lastDorriLor!!.hashCode() else 0
        result =
            31 * result + if (this.lastDorriLorAPI != null) this.lastDorriLorAPI!!.hashCode() else 0
        return result
    }

    /**
     * Prints only the constructor fields; the enrichment fields are not shown.
     */
    override fun toString(): String {
        return "TimesheetDetailAPIResponse(" +
                "id=" + this.id +
                ", employeeId=" + this.employeeId +
                ", approval=" + this.approval +
                ", canEdit=" + this.canEdit +
                ", type=" + this.type +
                ", lastChanged=" + this.lastChanged +
                ", startDate=" + this.startDate +
                ", endDate=" + this.endDate +
                ", hourSummary=" + this.hourSummary +
                ", totalHolidayHours=" + this.totalHolidayHours +
                ", totalOvertimeHours=" + this.totalOvertimeHours +
                ", totalTimeOffHours=" + this.totalTimeOffHours +
                ", totalHours=" + this.totalHours +
                ", totalHoursWorked=" + this.totalHoursWorked +
                ", dailyDetails=" + this.dailyDetails +
                ", lastDorriLor=" + this.lastDorriLor +
                ", lastDorriLorAPI=" + this.lastDorriLorAPI +
                ")"
    }

    /**
     * Each daily detail is converted with its own toDailyDetail, and a null list stays null.
     */
    fun toTimesheetDetail():TimesheetDetail{
        val dailyDetails = this.dailyDetails?.map { t -> t.toDailyDetail() }

        // Break totals are not derived from this response; the domain object always receives zero
        // for both values.
        val breakHourSummary = BreakHourSummary(0.0,0.0)

        //Display fields are copied onto the domain object
        return TimesheetDetail(
            id = id,
            employeeId = employeeId,
            approval = approval,
            canEdit = canEdit,
            type = type,
            lastChanged = lastChanged,
            startDate = startDate,
            endDate = endDate,
            hourSummary = hourSummary,
            totalHolidayHours = totalHolidayHours,
            totalOvertimeHours = totalOvertimeHours,
            totalTimeOffHours = totalTimeOffHours,
            totalHours = totalHours,
            totalHoursWorked = totalHoursWorked,
            dailyDetails = dailyDetails,
            breakHourSummary = breakHourSummary,
            lastDorriLor = lastDorriLor).apply {
                // These values are read when the conversion runs, so a later addPersons call on
                // this response does not reach an already-built TimesheetDetail.
                employeeDisplayName = this@TimesheetDetailAPIResponse.employeeDisplayName
                employeeFirstName = this@TimesheetDetailAPIResponse.employeeFirstName
                employeePhotoUrl = this@TimesheetDetailAPIResponse.employeePhotoUrl

                displayItems = this@TimesheetDetailAPIResponse.displayItems
                hourSummaryList = this@TimesheetDetailAPIResponse.hourSummaryList ?: emptyList()
            }

    }
}
