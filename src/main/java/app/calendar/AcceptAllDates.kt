/*
 * Implements SelectableDates by accepting every day without checking it.
 */
package app.calendar

import java.util.Calendar

object AcceptAllDates : SelectableDates {

    override fun isSelectable(day: Calendar): Boolean {
        return true
    }
}
