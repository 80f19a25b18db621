/*
 * Runs the inherited clearAll and replaceCalendar inside one write transaction each through
 * performBlocking. The connection argument is ignored because the inherited code reaches the
 * stores through the database singleton.
 */
package app.calendar2

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import com.syrero.android.models.calendar.CalendarResponse
import java.util.Calendar
import kotlin.reflect.KClass

class LocalCalendarRepository(private val db: RoomDatabase) : CalendarRepositoryBase() {

  override fun clearAll() {
    performBlocking(db, isReadOnly = false, inTransaction = true) { _ -> super.clearAll() }
  }

  override fun replaceCalendar(
    startDate: Calendar,
    endDate: Calendar,
    calendar: CalendarResponse,
    shouldClearAll: Boolean
  ): Boolean {
    return performBlocking(db, isReadOnly = false, inTransaction = true) { _ -> super.replaceCalendar(startDate = startDate, endDate = endDate, calendar = calendar, shouldClearAll = shouldClearAll) }
  }

  companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
