/*
 * Turns a calendar item, a pay field or an empty-holiday marker into a title, a description and a
 * ScheduleType for display.
 */
package talriNor

import app.util.formatDateRange
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.PayRatePaidPerField

data class ScheduleDisplayModel(val title: String, val description: String, val type: ScheduleType) {

    companion object {
        fun fromCalendarItem(calendarItem: CalendarItem) : ScheduleDisplayModel {
            val dateRangeLabel = calendarItem.startDate.formatDateRange(calendarItem.endDate)
            val title = calendarItem.name ?: ""
            // The formatted date range is passed as the title and the item name as the
            // description. A null name becomes an empty string.
            return ScheduleDisplayModel(dateRangeLabel, title, ScheduleType.COMPANY_HOLIDAYS)
        }

        fun noHolidays(): ScheduleDisplayModel {
            return ScheduleDisplayModel("", "", ScheduleType.NO_HOLIDAYS)
        }

        fun fromField(field: Field): ScheduleDisplayModel {
            var title = ""
            var description = ""
            // The first matching branch wins. Any other field type gives an empty title and
            // description but is still typed PAY_SCHEDULE.
            when (field) {
                is PayRatePaidPerField -> {
                    title = field.name
                    // Missing text leaves one side blank but keeps the slash. For example, a null
                    // payPer text gives a description ending in " / ".
                    description = "${field.payRate.displayText ?: ""} / ${field.payPer.displayText ?: ""}"
                }
                is ValueField -> {
                    title = field.name
                    description = field.displayText ?: ""
                }
            }
            return ScheduleDisplayModel(title, description, ScheduleType.PAY_SCHEDULE)
        }
    }

}
