/*
 * Adds a calendar-day test to Material3 SelectableDates so one object supplies both kinds of
 * check.
 */
package app.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.util.Calendar

@OptIn(ExperimentalMaterial3Api::class)
interface DateFilter : SelectableDates {
    fun accepts(day: Calendar): Boolean
}
