/*
 * Shows a month grid for the configured initial date, keeps the last tapped day as Compose state,
 * and reports each tap to the caller. The config supplies the month, year and selectability rule
 * to EncoreBaseCalendarView, which passes the layout values on to CalendarGrid. A tap rebuilds
 * selectedDate from that month and year, which redraws the highlight.
 */
package app.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.util.Calendar

@Composable
fun EncoreCalendarView(
    calendarConfig: CalendarConfig,
    onDateSelected: (Calendar) -> Unit,
    modifier: Modifier = Modifier
) {
    // Work on a copy so the config's calendar is never changed by a selection
    var selectedDate by remember {
        mutableStateOf(calendarConfig.initialSelectedDate.clone() as Calendar)
    }

    // Month and year are read from the config's initial date on each composition, so a tapped day
    // never changes which month is requested here.
    EncoreBaseCalendarView(
        month = calendarConfig.initialSelectedDate.get(Calendar.MONTH),
        year = calendarConfig.initialSelectedDate.get(Calendar.YEAR),
        selectableDates = calendarConfig.selectableDates,
        modifier = modifier
    ) { month, year, firstDayOfWeek, daysInMonth, today, selectableDates ->
        CalendarGrid(
            firstDayOfWeek,
            daysInMonth,
            month,
            year,
            selectedDate = selectedDate,
            today = today,
            selectableDates = selectableDates
        ) { day ->
            selectedDate = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, day)
            }
            // The callback receives the same instance now held as state, and its time-of-day
            // fields come from the moment of the tap.
            onDateSelected(selectedDate)
        }
    }

}
