package features.timeoff.newrequest

import com.syrero.android.models.timeOff.TimeOffRequestDailyField
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import java.util.Calendar

data class TimeOffAmountDate(
    var date: Calendar,
    var timeOffUnit: TimeOffUnit,
    val dailyField: TimeOffRequestDailyField?,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; a copy recomputes it from
     * dailyField.
     */
    var amount: Double = dailyField?.total ?: 0.0
    init {
        // In days, any positive amount counts as one full day
        if (timeOffUnit == TimeOffUnit.DAYS && amount > 0) {
            amount = 1.0
        }
    }
}
