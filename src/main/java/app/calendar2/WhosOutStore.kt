package app.calendar2

import androidx.lifecycle.LiveData
import app.util.toWeekKey
import com.syrero.android.models.calendar.WhosOutItem
import java.util.Calendar

abstract class WhosOutStore {

    abstract fun getWhosOut(): LiveData<List<WhosOutItem>>

    protected abstract fun insertWhosOut(whosOutData: List<WhosOutItem>)

    /**
     * Replaces all whos out data within the given date range with the given list.
     * Returns true if any item was deleted or given.
     */
    open fun replaceInRange(startDate: Calendar, endDate: Calendar, whosOut: List<WhosOutItem>?): Boolean {
        var changed = false
        // Null means no data was given, so nothing is deleted and false is returned. An empty list
        // still clears the range.
        if (whosOut != null) {
            val hasWhosOut = whosOut.size > 0
            // Deleting first keeps the newly inserted items from falling inside the deleted range.
            val hasDeleted = deleteInRange(startDate.toWeekKey(), endDate.toWeekKey()) > 0
            insertWhosOut(whosOut)
            if (hasWhosOut || hasDeleted) {
                changed = true
            }
        }
        return changed
    }

    abstract fun deleteInRange(startDateKey: Int, endDateKey: Int): Int

    abstract fun deleteAll(): Int
}
