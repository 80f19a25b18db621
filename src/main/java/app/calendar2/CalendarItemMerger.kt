/*
 * Joins birthdays and anniversaries into one list of calendar items, with birthdays first and
 * anniversaries after them; a null list on either side counts as empty.
 */
package app.calendar2

import app.ui.holders2.Joiner
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.calendar.NewCalendarItem

internal class CalendarItemMerger : Joiner<List<Anniversary>?, List<Birthday>?, List<NewCalendarItem>> {
    override fun join(left: List<Anniversary>?, right: List<Birthday>?): List<NewCalendarItem> {
        // The birthdays are copied into a new list, so adding the anniversaries below never
        // changes the caller's lists.
        val result: MutableList<NewCalendarItem> = right?.toMutableList<NewCalendarItem>() ?: ArrayList()
        left?.let { anniversaries ->
            result.addAll(anniversaries)
        }
        return result
    }
}
