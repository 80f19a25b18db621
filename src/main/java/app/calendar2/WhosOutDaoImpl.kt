/*
 * Implements WhosOutStore over the whosOut table with explicit SQL statements run through Room.
 * Writes go through performBlocking on a writable connection inside a transaction, and
 * replaceInRange runs the inherited replaceInRange inside one outer transaction. getWhosOut
 * returns LiveData that re-runs SELECT * whenever the table is invalidated, rebuilding each
 * WhosOutItem with its optional embedded Person. WhosOutInsertionAdapter writes the rows, so the
 * column names it lists must stay in step with the names read here.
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
import com.syrero.android.models.calendar.WhosOutItem
import java.util.Calendar
import kotlin.reflect.KClass

public class WhosOutDaoImpl(
  __db: RoomDatabase,
) : WhosOutStore() {
  /**
   * Source of every connection used here, and of the invalidation tracker behind getWhosOut.
   */
  private val __db: RoomDatabase

  private val __insertionAdapterOfWhosOutItem: EntityInsertAdapter<WhosOutItem>
  init {
    this.__db = __db
    // Prepares the INSERT OR REPLACE for whosOut that insertWhosOut uses; unlike anniversaries,
    // the id goes in as given, with no nullif.
    this.__insertionAdapterOfWhosOutItem = WhosOutInsertionAdapter()
  }

  /**
   * Removes every whosOut row and returns the count reported by getTotalChangedRows, read on the
   * same connection right after step.
   */
  public override fun deleteAll(): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE from whosOut"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      // Closed in finally so the statement is released even when step throws.
      _stmt.close()
    }
  }

  /**
   * Deletes rows whose span overlaps [startDateKey, endDateKey], both ends inclusive, and returns
   * how many went. A row goes if its start or end key lies in the range, or if its span contains
   * either bound. Example with range 100..107: row 98..102 matches the second test, row 95..110
   * matches the third, and row 108..112 matches none and stays.
   */
  public override fun deleteInRange(startDateKey: Int, endDateKey: Int): Int =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE from whosOut WHERE (startDateKey BETWEEN ? AND ?) OR (endDateKey BETWEEN ? AND ?) OR (? BETWEEN startDateKey AND endDateKey) OR (? BETWEEN startDateKey AND endDateKey)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Bind order follows the placeholders from left to right: start, end, start, end, then start
      // and end once more for the two containment tests.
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
   * Each write that invalidates whosOut re-runs this query, so observers get the full table after
   * every change; false runs it outside a transaction.
   */
  public override fun getWhosOut(): LiveData<List<WhosOutItem>> {
    val _tables: Array<String> = arrayOf("whosOut")
    return __db.invalidationTracker.createLiveData(_tables, false) { _connection ->
      val _sql: String = "SELECT * from whosOut"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Lookups are by name on SELECT *, so a missing column throws here rather than reading a
        // wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimeOffTypeId: Int = getColumnIndexOrThrow(_stmt, "timeOffTypeId")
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
        val _result: MutableList<WhosOutItem> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          // timeOffTypeId and employeeId are nullable here, so each is null-checked before it is
          // read, unlike id, start and end.
          val _tmpTimeOffTypeId: String?
          if (_stmt.isNull(_columnIndexOfTimeOffTypeId)) {
            _tmpTimeOffTypeId = null
          } else {
            _tmpTimeOffTypeId = _stmt.getText(_columnIndexOfTimeOffTypeId)
          }
          val _tmpStart: Calendar
          // Stored longs go back into Calendar through CalendarUtils, the counterpart of the
          // toMillis call the adapter binds with.
          _tmpStart = CalendarUtils.toCalendar(_stmt.getLong(_columnIndexOfStart))
          val _tmpEnd: Calendar
          _tmpEnd = CalendarUtils.toCalendar(_stmt.getLong(_columnIndexOfEnd))
          val _tmpEmployeeId: Int?
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null
          } else {
            _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId).toInt()
          }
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
            // All nine person columns being null means no Person, so a Person whose fields were
            // all null on write comes back as null.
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
            // Present columns keep their values and absent ones stay null, so a partly filled
            // Person survives the round trip.
            _tmp = Person(_tmpEmployeeId_1, _tmpUserId, _tmpDisplayFirstName, _tmpLastName,
                _tmpPhotoUrl, _tmpPhone, _tmpEmail, _tmpJobTitle, _tmpPreferredName)
          }
          // The key fields and person are set in apply after construction, because the constructor
          // takes only the first five values read above.
          _result.add(WhosOutItem(_tmpId, _tmpTimeOffTypeId, _tmpStart, _tmpEnd, _tmpEmployeeId).apply
              {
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
   * Inserts or replaces each item through the adapter on a writable connection in a transaction;
   * an empty list writes nothing.
   */
  protected override fun insertWhosOut(whosOutData: List<WhosOutItem>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertionAdapterOfWhosOutItem.insert(_connection, whosOutData)
  }

  /**
   * Holds one transaction open for the whole inherited replaceInRange, so the writes it makes on
   * this DAO commit together or roll back together.
   */
  public override fun replaceInRange(
    startDate: Calendar,
    endDate: Calendar,
    whosOut: List<WhosOutItem>?,
  ): Boolean = performBlocking(__db, false, true) { _connection ->
    super.replaceInRange(startDate, endDate, whosOut)
  }

  public companion object {
    /**
     * No type converters are needed, because Calendar values are converted inline with
     * CalendarUtils.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
