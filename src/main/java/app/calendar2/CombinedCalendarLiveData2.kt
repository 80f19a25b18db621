package app.calendar2

import androidx.lifecycle.LiveData
import app.ui.holders2.CombinedLiveData
import app.ui.holders2.Joiner
import com.syrero.android.models.calendar.Holiday
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.android.models.calendar.WhosOutItem

/**
 * This is a CombinedLiveData that will take the whos out items and holidays and join them into a single list containing NewCalendarItems
 */
internal class CombinedCalendarLiveData2(whosOutData: LiveData<List<WhosOutItem>>, holidaysData: LiveData<List<Holiday>>) : CombinedLiveData<List<WhosOutItem>, List<Holiday>, List<NewCalendarItem>>(whosOutData, holidaysData, CalendarItemMerger2())

/**
 * Merges whos out items and holidays into a single list of calendar items.
 */
private class CalendarItemMerger2 : Joiner<List<WhosOutItem>?, List<Holiday>?, List<NewCalendarItem>> {

    /**
     * Join whos out items and holidays into a single list
     *
     * @param left  the list of whos out items
     * @param right the list of holidays
     * @return a new list containing the holidays followed by the whos out items; missing lists are skipped
     */
    override fun join(left: List<WhosOutItem>?, right: List<Holiday>?): List<NewCalendarItem> {
        // toMutableList copies the holidays, so addAll never changes the source list. Holidays
        // come first, then whos out items. If both lists are null, the result is an empty list.
        val mergedItems: MutableList<NewCalendarItem> = right?.toMutableList<NewCalendarItem>() ?: ArrayList()
        // A missing whos out list still lets the holidays through on their own.
        if (left != null) {
            mergedItems.addAll(left)
        }
        return mergedItems
    }
}
