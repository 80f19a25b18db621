/*
 * Holds one time-off type as received, with mostly nullable policy details. It derives flags from
 * `source` and `policyType`, converts itself to a `TimeOffCategory`, and chooses validation rules.
 * `validationRules(featureToggle)` first asks `validationWithToggle` for the type's own rules and,
 * failing that, falls back to the companion `mockData`. `balance` is the only mutable field, so it
 * can be changed in place after parsing.
 */
package com.syrero.bamboodata.models.timeOff

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.syrero.android.models.timeOff.TimeOffCategory
import com.syrero.android.models.timeOff.TimeOffSource
import com.syrero.android.models.timeOff.TimeOffPolicy

@Parcelize
data class TimeOffType (
    val id: String,
    val name: String,
    val units: TimeOffUnit?,
    val color: String?,
    val icon: String?,
    var balance: Double?,
    val usedYearToDate: Double?,
    val canRequest: Boolean?,
    val canRecord: Boolean?,
    val canView: Boolean?,
    val calculable: Boolean?,
    val policyType: TimeOffPolicy?,
    val scheduled: Double?,
    val canChangeRequestsToThisType: Boolean?,
    val source: TimeOffSource?,
    val validationRules: TimeOffValidationRules?
): Parcelable {
    // The type's own validation rules apply only while the feature toggle is enabled.
    private fun validationWithToggle(isFeatureToggleEnabled: Boolean): TimeOffValidationRules? {
        return if (isFeatureToggleEnabled) {
            this.validationRules
        } else {
            null
        }
    }

    val isRemoteCategory: Boolean
        get() = this.source == TimeOffSource.REMOTE
    /**
     * A null `policyType` is not `DISCRETIONARY`, so it yields false here.
     */
    val isUnlimitedType: Boolean
        get() = this.policyType == TimeOffPolicy.DISCRETIONARY

    val toCategory: TimeOffCategory
        get() {
            // The category is built from this type's current field values, and `color` is not
            // passed on. `source` is set to null rather than copied, so `isRemoteCategory`'s input
            // is not carried into the category.
            return TimeOffCategory(
                id = id,
                name = name,
                unit = units,
                icon = icon,
                balance = balance,
                calculable = calculable,
                canChangeRequestsToThisType = canChangeRequestsToThisType,
                source = null,
                canRequest = canRequest,
                canRecord = canRecord,
                canView = canView,
                policyType = policyType,
                scheduled = scheduled,
                usedYearToDate = usedYearToDate
            )
        }


    // Falls back to the mock rules when no rules apply.
    fun validationRules(featureToggle: Boolean): TimeOffValidationRules? {
        // For example, toggle false gives null from `validationWithToggle`, so `mockData` is
        // returned. That is itself null unless EorMockData is enabled. Toggle true with non-null
        // rules returns those rules unchanged.
        return this.validationWithToggle(featureToggle)
            ?: TimeOffValidationRules.mockData
    }
}
