/*
 * Keeps the calendar's holidays table. getHolidays hands out a LiveData of every row, and its
 * query reruns whenever the table is invalidated. Each write method runs inside a blocking write
 * transaction. Inserts go through HolidayInsertionAdapter, which flattens a holiday's optional
 * person into nine columns; readPerson folds those columns back into a Person on read.
 * replaceInRange runs the inherited version inside a single transaction of its own.
 */
package app.calendar2

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.syrero.android.models.Person
import com.syrero.android.models.calendar.Holiday
import java.util.Calendar
import kotlin.reflect.KClass

/**
 * Store for the holidays table, written the way Room writes its DAO implementations (the app
 * builds without Room's code generator). Every write runs in one write transaction.
 */
public class RoomHolidayStore(
  __db: RoomDatabase,
) : HolidayStore() {
  private val __db: RoomDatabase = __db

  /**
   * One adapter serves every insert. It keeps no state between calls.
   */
  private val __insertionAdapterOfHoliday: EntityInsertAdapter<Holiday> = HolidayInsertionAdapter()

  public override fun getHolidays(): LiveData<List<Holiday>> {
    val _tables: Array<String> = arrayOf("holidays")
    // The false argument means the query runs outside a transaction. Each time the table changes
    // it emits the whole list, which is empty when there are no rows.
    return __db.invalidationTracker.createLiveData(_tables, false) { _connection ->
      val _sql: String = "SELECT * from holidays"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStartDateKey: Int = getColumnIndexOrThrow(_stmt, "startDateKey")
        val _columnIndexOfEndDateKey: Int = getColumnIndexOrThrow(_stmt, "endDateKey")
        // The nine person column indexes are resolved in PERSON_COLUMNS order. readPerson's
        // positions 0 to 8 rely on that order.
        val _personColumns: IntArray = PERSON_COLUMNS.map { getColumnIndexOrThrow(_stmt, it) }.toIntArray()
        val _result: MutableList<Holiday> = mutableListOf()
        while (_stmt.step()) {
          // start and end are stored as the longs CalendarUtils.toMillis wrote, and toCalendar
          // turns them back into Calendar values here.
          val _tmpStart: Calendar = CalendarUtils.toCalendar(_stmt.getLong(_columnIndexOfStart))
          val _tmpEnd: Calendar = CalendarUtils.toCalendar(_stmt.getLong(_columnIndexOfEnd))
          val _tmpPerson: Person? = readPerson(_stmt, _personColumns)
          _result.add(Holiday(_stmt.getLong(_columnIndexOfLocalId).toInt(), _stmt.getText(_columnIndexOfName),
              _tmpStart, _tmpEnd).apply {
            // The date keys and the person are not constructor parameters, so they are set after
            // the Holiday is built.
            startDateKey = _stmt.getLong(_columnIndexOfStartDateKey).toInt()
            endDateKey = _stmt.getLong(_columnIndexOfEndDateKey).toInt()
            person = _tmpPerson
          })
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The whole list goes in inside one write transaction.
   */
  protected override fun insertHolidays(holidays: List<Holiday>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertionAdapterOfHoliday.insert(_connection, holidays)
  }

  /**
   * Runs the inherited delete-then-insert in one transaction, as @Transaction asks.
   */
  public override fun replaceInRange(
    startDate: Calendar,
    endDate: Calendar,
    holidays: List<Holiday>?,
  ): Boolean = performBlocking(__db, false, true) { _ ->
    super.replaceInRange(startDate, endDate, holidays)
  }

  /**
   * Deletes every holiday that overlaps the key range, with both bounds included. A row is deleted
   * if either of its keys falls in the range, or if the range's start or end falls inside the row.
   * Example: the range 10..20 removes rows 5..12, 18..25, 12..15 and 5..30, and keeps 21..25.
   * Returns the number of rows deleted.
   */
  public override fun deleteInRange(startDateKey: Int, endDateKey: Int): Int =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE from holidays WHERE (startDateKey BETWEEN ? AND ?) OR (endDateKey BETWEEN ? AND ?) OR (? BETWEEN startDateKey AND endDateKey) OR (? BETWEEN startDateKey AND endDateKey)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The six placeholders take start, end, start, end, start, end.
      for (_argIndex in 1..6) {
        // The parity test gives the six placeholders the start, end alternation in the order the
        // SQL's BETWEEN clauses use.
        _stmt.bindLong(_argIndex, if (_argIndex % 2 == 1) startDateKey.toLong() else endDateKey.toLong())
      }
      _stmt.step()
      // getTotalChangedRows gives the count of rows that the DELETE just removed on this
      // connection.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties the table and returns how many rows it removed, which is 0 when the table is already
   * empty.
   */
  public override fun deleteAll(): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE from holidays"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Each name is a person field with a "person" prefix. The order must match readPerson's
     * positions and the adapter's bind order, which starts at placeholder 7.
     */
    private val PERSON_COLUMNS: List<String> = listOf("personemployeeId", "personuserId",
        "persondisplayFirstName", "personlastName", "personphotoUrl", "personphone", "personemail",
        "personjobTitle", "personpreferredName")

    /**
     * The embedded person is null only when all nine of its columns are null.
     */
    private fun readPerson(stmt: SQLiteStatement, columns: IntArray): Person? {
      // A row where only some person columns are set still yields a Person, with its missing
      // fields left null.
      if (columns.all { stmt.isNull(it) }) return null
      // The first two person columns are read as integers and the other seven as text.
      fun int(i: Int): Int? = if (stmt.isNull(columns[i])) null else stmt.getLong(columns[i]).toInt()
      fun text(i: Int): String? = if (stmt.isNull(columns[i])) null else stmt.getText(columns[i])
      return Person(int(0), int(1), text(2), text(3), text(4), text(5), text(6), text(7), text(8))
    }

    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/**
 * Writes Holiday rows; a clashing key replaces the old row. nullif turns a localId of 0 into NULL,
 * so the table assigns the id.
 */
internal class HolidayInsertionAdapter : EntityInsertAdapter<Holiday>() {
  /**
   * Fifteen placeholders: six holiday columns followed by nine person columns.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `holidays` (`localId`,`name`,`start`,`end`,`startDateKey`,`endDateKey`,`personemployeeId`,`personuserId`,`persondisplayFirstName`,`personlastName`,`personphotoUrl`,`personphone`,`personemail`,`personjobTitle`,`personpreferredName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Holiday) {
    statement.bindLong(1, entity.localId.toLong())
    statement.bindText(2, entity.name)
    // Written with toMillis so that getHolidays can read the values back with toCalendar.
    statement.bindLong(3, CalendarUtils.toMillis(entity.start))
    statement.bindLong(4, CalendarUtils.toMillis(entity.end))
    statement.bindLong(5, entity.startDateKey.toLong())
    statement.bindLong(6, entity.endDateKey.toLong())
    val _tmpPerson: Person? = entity.person
    // Built in PERSON_COLUMNS order. A null person makes every entry null, so all nine columns
    // bind NULL.
    val _values: List<Any?> = listOf(_tmpPerson?.employeeId, _tmpPerson?.userId, _tmpPerson?.displayFirstName,
        _tmpPerson?.lastName, _tmpPerson?.photoUrl, _tmpPerson?.phone, _tmpPerson?.email,
        _tmpPerson?.jobTitle, _tmpPerson?.preferredName)
    // Person fields take placeholders 7 onward, after the six holiday columns. Int values bind as
    // integers, and any other non-null value binds as its toString text.
    _values.forEachIndexed { i, value ->
      when (value) {
        null -> statement.bindNull(7 + i)
        is Int -> statement.bindLong(7 + i, value.toLong())
        else -> statement.bindText(7 + i, value.toString())
      }
    }
  }
}
