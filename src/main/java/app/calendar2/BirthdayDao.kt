/*
 * Declares the birthday storage operations and implements replaceInRange on top of them with a
 * delete-then-insert flow over toWeekKey bounds; a null list returns false without touching
 * storage.
 */
package app.calendar2

import app.util.toWeekKey
import androidx.lifecycle.LiveData
import com.syrero.android.models.calendar.Birthday
import java.util.Calendar

public abstract class BirthdayDao {
  public abstract fun observeAll(): LiveData<List<Birthday>>

  protected abstract fun insertAll(birthdays: List<Birthday>)

  public abstract fun deleteAll(): Int

  public abstract fun deleteInRange(startDateKey: Int, endDateKey: Int): Int

  public open fun replaceInRange(
    startDate: Calendar,
    endDate: Calendar,
    birthdays: List<Birthday>?,
  ): Boolean {
    if (birthdays != null) {
      val updated: Boolean = birthdays.size > 0
      @Suppress("NAME_SHADOWING", "VARIABLE_WITH_REDUNDANT_INITIALIZER")
      var deleted: Boolean = false
      // Deleting first matters: inserting first would let this range delete remove new rows whose
      // keys fall inside the range.
      if (deleteInRange(
          startDate.toWeekKey(), endDate.toWeekKey())
        > 0
      ) {
        deleted = true
      }
      insertAll(birthdays)
      return updated || deleted
    } else {
      return false
    }
  }
}
