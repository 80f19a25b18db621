/*
 * Groups all time-off types into one TimeOffAdapter row, which TimeOffTypeListViewHolder binds.
 */
package app.timeoff.adapters

import com.syrero.bamboodata.models.timeOff.TimeOffType

class TimeOffTypesItem(
    val timeOffTypes: List<TimeOffType>,
)
