/*
 * Declares the anniversary storage operations and builds replaceInRange on top of them: it
 * converts both Calendar bounds with toWeekKey, deletes the stored rows in that key range, then
 * inserts the new list.
 */
package app.calendar2

import app.util.toWeekKey
import androidx.lifecycle.LiveData
import com.syrero.android.models.calendar.Anniversary
import java.util.Calendar

public abstract class AnniversaryDao {
  public abstract fun getAnniversaries(): LiveData<List<Anniversary>>

  protected abstract fun insertAnniversaries(anniversaries: List<Anniversary>)

  public abstract fun deleteAll(): Int

  public abstract fun deleteInRange(startDateKey: Int, endDateKey: Int): Int

  public open fun replaceInRange(
    startDate: Calendar,
    endDate: Calendar,
    anniversaries: List<Anniversary>?,
  ): Boolean {
    if (anniversaries != null) {
      val updated: Boolean = anniversaries.size > 0
      @Suppress("NAME_SHADOWING", "VARIABLE_WITH_REDUNDANT_INITIALIZER")
      var deleted: Boolean = false
      if (deleteInRange(
          startDate.toWeekKey(), endDate.toWeekKey())
        > 0
      ) {
        deleted = true
      }
      insertAnniversaries(anniversaries)
      // Example: an empty list with two rows deleted gives true, and an empty list with nothing
      // deleted gives false.
      return updated || deleted
    } else {
      return false
    }
  }
}
