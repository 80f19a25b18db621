/*
 * Per-type limits on a daily time-off amount and whether decimals are allowed. The companion
 * provides a fallback instance that `TimeOffType.validationRules` returns when no rules apply.
 */
package com.syrero.bamboodata.models.timeOff

import android.os.Parcelable
import com.syrero.bamboodata.stores.FeatureToggle
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeOffValidationRules (
    val canUseDecimals: Boolean,
    val minimumDailyAmount: Double,
    val maximumDailyAmount: Double,
) : Parcelable {
    companion object {
        /*
        Fallback rules, only available while the EorMockData feature toggle is enabled.
        */
        val mockData =
            if (FeatureToggle.EorMockData.isEnabled) {
                // `mockData` is computed once, when the companion initializes, so a later change
                // to EorMockData does not change it.
                TimeOffValidationRules(
                    canUseDecimals = false,
                    minimumDailyAmount = 0.0,
                    maximumDailyAmount = 8.0
                )
            } else {
                null
            }
    }
}
