/*
 * Room DAO for the holidays table; replaceInRange deletes rows overlapping a range and inserts new
 * ones within one transaction, so both commit together.
 */
package app.calendar2

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.util.toWeekKey
import com.syrero.android.models.calendar.Holiday
import java.util.Calendar

@Dao
abstract class HolidayStore {

    @Query("SELECT * from holidays")
    abstract fun getHolidays(): LiveData<List<Holiday>>

    /**
     * Blindly inserts holidays into database.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertHolidays(holidays: List<Holiday>)

    /**
     * Deletes the holidays overlapping the given range and inserts the given ones.
     * Returns true if any holiday was deleted or given.
     */
    @Transaction
    open fun replaceInRange(startDate: Calendar, endDate: Calendar, holidays: List<Holiday>?): Boolean {
        var changed = false
        // A null list leaves the table untouched and returns false; an empty list still clears the
        // range.
        if (holidays != null) {
            val hasHolidays = holidays.size > 0
            // Delete must precede insert, or newly inserted holidays inside the range would be
            // removed.
            val hasDeleted = deleteInRange(startDate.toWeekKey(), endDate.toWeekKey()) > 0
            insertHolidays(holidays)
            if (hasHolidays || hasDeleted) {
                changed = true
            }
        }
        return changed
    }

    /**
     * Deletes any row overlapping the range, ends inclusive: for range 10..20, holidays 5..12,
     * 18..30 and 5..30 all match.
     */
    @Query("DELETE from holidays WHERE (startDateKey BETWEEN :startDateKey AND :endDateKey) OR (endDateKey BETWEEN :startDateKey AND :endDateKey) OR (:startDateKey BETWEEN startDateKey AND endDateKey) OR (:endDateKey BETWEEN startDateKey AND endDateKey)")
    abstract fun deleteInRange(startDateKey: Int, endDateKey: Int): Int

    @Query("DELETE from holidays")
    abstract fun deleteAll(): Int

}
