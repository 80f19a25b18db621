/*
 * Implements AnniversaryDao over the anniversaries table with explicit SQL statements run through
 * Room. Every write goes through performBlocking on a writable connection inside a transaction,
 * and replaceInRange holds one outer transaction open around the inherited delete-then-insert
 * logic. Reads return LiveData that re-runs SELECT * whenever the table is invalidated. Each run
 * rebuilds every Anniversary and its optional embedded Person from the columns prefixed with
 * person. AnniversaryInsertionAdapter writes the rows, so the column names it lists must stay in
 * step with the names getAnniversaries looks up.
 */
package app.calendar2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.lifecycle.LiveData
import com.syrero.android.models.Person
import com.syrero.android.models.calendar.Anniversary
import java.util.Calendar
import kotlin.reflect.KClass

public class AnniversaryDaoImpl(
  __db: RoomDatabase,
) : AnniversaryDao() {
  /**
   * Source of every connection used here, and of the invalidation tracker that drives
   * getAnniversaries.
   */
  private val __db: RoomDatabase

  private val __insertionAdapterOfAnniversary: EntityInsertAdapter<Anniversary>
  init {
    this.__db = __db
    // Holds the INSERT OR REPLACE statement, with localId passed through nullif, used by
    // insertAnniversaries.
    this.__insertionAdapterOfAnniversary = AnniversaryInsertionAdapter()
  }

  /**
   * Clears the table and returns how many rows the DELETE removed, read with getTotalChangedRows
   * right after step on the same connection.
   */
  public override fun deleteAll(): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE from anniversaries"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      // Closed in finally so the prepared statement is released even if step throws.
      _stmt.close()
    }
  }

  /**
   * Deletes every row whose key span overlaps [startDateKey, endDateKey], inclusive at both ends,
   * and returns the count removed. The four tests catch a row that starts inside the range, ends
   * inside it, or contains either bound. Example with range 10..20: row 5..25 goes by the third
   * test, row 18..30 goes by the first, and row 21..30 is kept.
   */
  public override fun deleteInRange(startDateKey: Int, endDateKey: Int): Int =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE from anniversaries WHERE (startDateKey BETWEEN ? AND ?) OR (endDateKey BETWEEN ? AND ?) OR (? BETWEEN startDateKey AND endDateKey) OR (? BETWEEN startDateKey AND endDateKey)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Six placeholders: 1 and 2 take start and end, 3 and 4 take them again, 5 takes start and 6
      // takes end, in the order of the four tests in the SQL.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, startDateKey.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, endDateKey.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, startDateKey.toLong())
      _argIndex = 4
      _stmt.bindLong(_argIndex, endDateKey.toLong())
      _argIndex = 5
      _stmt.bindLong(_argIndex, startDateKey.toLong())
      _argIndex = 6
      _stmt.bindLong(_argIndex, endDateKey.toLong())
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * The LiveData re-runs the query each time a write invalidates the anniversaries table, so
   * observers get the whole table after every insert or delete; false means the query runs outside
   * a transaction.
   */
  public override fun getAnniversaries(): LiveData<List<Anniversary>> {
    val _tables: Array<String> = arrayOf("anniversaries")
    return __db.invalidationTracker.createLiveData(_tables, false) { _connection ->
      val _sql: String = "SELECT * from anniversaries"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name from SELECT *, so a renamed or missing column throws here
        // instead of reading the wrong slot.
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfYears: Int = getColumnIndexOrThrow(_stmt, "years")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfStartDateKey: Int = getColumnIndexOrThrow(_stmt, "startDateKey")
        val _columnIndexOfEndDateKey: Int = getColumnIndexOrThrow(_stmt, "endDateKey")
        val _columnIndexOfPersonEmployeeId: Int = getColumnIndexOrThrow(_stmt, "personemployeeId")
        val _columnIndexOfPersonUserId: Int = getColumnIndexOrThrow(_stmt, "personuserId")
        val _columnIndexOfPersonDisplayFirstName: Int = getColumnIndexOrThrow(_stmt,
            "persondisplayFirstName")
        val _columnIndexOfPersonLastName: Int = getColumnIndexOrThrow(_stmt, "personlastName")
        val _columnIndexOfPersonPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "personphotoUrl")
        val _columnIndexOfPersonPhone: Int = getColumnIndexOrThrow(_stmt, "personphone")
        val _columnIndexOfPersonEmail: Int = getColumnIndexOrThrow(_stmt, "personemail")
        val _columnIndexOfPersonJobTitle: Int = getColumnIndexOrThrow(_stmt, "personjobTitle")
        val _columnIndexOfPersonPreferredName: Int = getColumnIndexOrThrow(_stmt,
            "personpreferredName")
        val _result: MutableList<Anniversary> = mutableListOf()
        while (_stmt.step()) {
          val _tmpLocalId: Int
          // Non-null fields are read without null checks; integer columns come back as long and
          // are narrowed, matching how the adapter widens them on write.
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId).toInt()
          val _tmpYears: Int
          _tmpYears = _stmt.getLong(_columnIndexOfYears).toInt()
          val _tmpStart: Calendar
          // Start and end are stored as longs and turned back into Calendar through CalendarUtils,
          // the read side of the CalendarUtils.toMillis call used when binding.
          _tmpStart = CalendarUtils.toCalendar(_stmt.getLong(_columnIndexOfStart))
          val _tmpEnd: Calendar
          _tmpEnd = CalendarUtils.toCalendar(_stmt.getLong(_columnIndexOfEnd))
          val _tmpEmployeeId: Int
          _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId).toInt()
          // The embedded person is null only when all of its columns are null
          val _tmp: Person?
          if (
            _stmt.isNull(_columnIndexOfPersonEmployeeId) &&
              _stmt.isNull(_columnIndexOfPersonUserId) && _stmt.isNull(_columnIndexOfPersonDisplayFirstName)
              && _stmt.isNull(_columnIndexOfPersonLastName) && _stmt.isNull(_columnIndexOfPersonPhotoUrl)
              && _stmt.isNull(_columnIndexOfPersonPhone) && _stmt.isNull(_columnIndexOfPersonEmail)
              && _stmt.isNull(_columnIndexOfPersonJobTitle)
              && _stmt.isNull(_columnIndexOfPersonPreferredName)
          ) {
            // A Person saved with every field null is written as nine NULLs, so it reads back here
            // as null rather than as an empty Person.
            _tmp = null
          } else {
            val _tmpEmployeeId_1: Int?
            if (_stmt.isNull(_columnIndexOfPersonEmployeeId)) {
              _tmpEmployeeId_1 = null
            } else {
              _tmpEmployeeId_1 = _stmt.getLong(_columnIndexOfPersonEmployeeId).toInt()
            }
            val _tmpUserId: Int?
            if (_stmt.isNull(_columnIndexOfPersonUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _stmt.getLong(_columnIndexOfPersonUserId).toInt()
            }
            val _tmpDisplayFirstName: String?
            if (_stmt.isNull(_columnIndexOfPersonDisplayFirstName)) {
              _tmpDisplayFirstName = null
            } else {
              _tmpDisplayFirstName = _stmt.getText(_columnIndexOfPersonDisplayFirstName)
            }
            val _tmpLastName: String?
            if (_stmt.isNull(_columnIndexOfPersonLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _stmt.getText(_columnIndexOfPersonLastName)
            }
            val _tmpPhotoUrl: String?
            if (_stmt.isNull(_columnIndexOfPersonPhotoUrl)) {
              _tmpPhotoUrl = null
            } else {
              _tmpPhotoUrl = _stmt.getText(_columnIndexOfPersonPhotoUrl)
            }
            val _tmpPhone: String?
            if (_stmt.isNull(_columnIndexOfPersonPhone)) {
              _tmpPhone = null
            } else {
              _tmpPhone = _stmt.getText(_columnIndexOfPersonPhone)
            }
            val _tmpEmail: String?
            if (_stmt.isNull(_columnIndexOfPersonEmail)) {
              _tmpEmail = null
            } else {
              _tmpEmail = _stmt.getText(_columnIndexOfPersonEmail)
            }
            val _tmpJobTitle: String?
            if (_stmt.isNull(_columnIndexOfPersonJobTitle)) {
              _tmpJobTitle = null
            } else {
              _tmpJobTitle = _stmt.getText(_columnIndexOfPersonJobTitle)
            }
            val _tmpPreferredName: String?
            if (_stmt.isNull(_columnIndexOfPersonPreferredName)) {
              _tmpPreferredName = null
            } else {
              _tmpPreferredName = _stmt.getText(_columnIndexOfPersonPreferredName)
            }
            _tmp = Person(_tmpEmployeeId_1, _tmpUserId, _tmpDisplayFirstName, _tmpLastName,
                _tmpPhotoUrl, _tmpPhone, _tmpEmail, _tmpJobTitle, _tmpPreferredName)
          }
          // startDateKey, endDateKey and person are not constructor arguments, so they are
          // assigned in apply after the five-argument constructor.
          _result.add(Anniversary(_tmpLocalId, _tmpYears, _tmpStart, _tmpEnd, _tmpEmployeeId).apply {
            startDateKey = _stmt.getLong(_columnIndexOfStartDateKey).toInt()
            endDateKey = _stmt.getLong(_columnIndexOfEndDateKey).toInt()
            person = _tmp
          })
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the adapter's INSERT OR REPLACE for each item on a writable connection in a transaction;
   * it is protected, so outside callers reach it through replaceInRange.
   */
  protected override fun insertAnniversaries(anniversaries: List<Anniversary>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertionAdapterOfAnniversary.insert(_connection, anniversaries)
  }

  /**
   * Wraps the inherited delete-then-insert in one transaction, so the range delete and the insert
   * commit together or not at all; the nested calls in deleteInRange and insertAnniversaries run
   * while it is open.
   */
  public override fun replaceInRange(
    startDate: Calendar,
    endDate: Calendar,
    anniversaries: List<Anniversary>?,
  ): Boolean = performBlocking(__db, false, true) { _connection ->
    super.replaceInRange(startDate, endDate, anniversaries)
  }

  public companion object {
    /**
     * Reports no type converters, because Calendar columns are converted inline through
     * CalendarUtils in the read and bind code.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
