/*
 * Bundles a date filter with the date a picker opens on.
 */
package app.compose.views

import app.ui.DateFilter
import java.util.Calendar

data class DatePickerConfig(
  val selectableDates: DateFilter,
  val initialSelectedDate: Calendar
)
