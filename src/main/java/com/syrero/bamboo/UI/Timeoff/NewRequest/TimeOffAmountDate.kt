/*
 * Models one requested day and works out its default time-off amount.
 */
package com.syrero.bamboo.UI.Timeoff.NewRequest

import com.syrero.bamboo.Controllers.TimeOffController
import com.syrero.bamboo.Stores.WhosOut
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.bamboodata.models.TimeOffUnit
import java.util.Calendar

data class TimeOffAmountDate(var date: Calendar, var timeOffUnit: TimeOffUnit) {
    val holiday: CalendarItem? = WhosOut.getHoliday(date)
    /**
     * A weekday entry in defaultHoursMap wins. Without one, a holiday gives 0 and any other day
     * gives the store default.
     */
    var amount : Double = (TimeOffController.store.defaultHoursMap[date[Calendar.DAY_OF_WEEK]]
        ?: if (holiday != null) 0f else TimeOffController.store.defaultHours).toFloat().toDouble()

    init {
        // In days, any positive amount becomes one whole day.
        if (timeOffUnit == TimeOffUnit.DAYS && amount > 0) {
            amount = 1.0
        }
    }
}
