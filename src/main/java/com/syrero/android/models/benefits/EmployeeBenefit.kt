/*
 * Holds one employee benefit plan and turns its optional plan data and dates into display strings.
 * Each getter copes with a null data object: amount and name getters return null, and frequency
 * getters return empty parentheses.
 */
package com.syrero.android.models.benefits

import app.dates.formatMonthDay
import java.util.Calendar

data class EmployeeBenefit(
    val data: BenefitPlanData? = null,
    val planName: String? = null,
    val planType: PlanType? = null,
    val effectiveDate: Calendar? = null,
    val planEndDate: Calendar? = null,
    val planUrl: String? = null,
    val enrollmentStatus: EnrollmentType? = null
) {
    fun getCompanyPayAmount(): String? {
        return data?.companyPayAmount
    }

    /**
     * With no data or no frequency this yields "()", never null.
     */
    fun getCompanyPayFrequency(): String {
        return "(${data?.companyPayFrequency ?: ""})"
    }

    fun getCoverageName(): String? {
        return data?.coverageName
    }

    /**
     * With only a start, the result is its month-day alone. With only an end, it is " - " plus the
     * end's month-day, because the start part falls back to an empty string.
     */
    fun getDateRangeDisplay(): String {
        var rangeString = effectiveDate?.let {
            it.formatMonthDay()
        } ?: ""

        planEndDate?.let {
            val endDateString = it.formatMonthDay()
            rangeString += " - $endDateString"
        }

        return rangeString
    }

    fun getEmployeePayAmount(): String? {
        return data?.employeePayAmount
    }

    fun getEmployeePayFrequency(): String {
        return "(${data?.employeePayFrequency ?: ""})"
    }

    fun getReimbursementAmount(): String? {
        return data?.reimbursementAmount
    }

    fun getReimbursementFrequency(): String {
        return "(${data?.reimbursementFrequency ?: ""})"
    }
}
