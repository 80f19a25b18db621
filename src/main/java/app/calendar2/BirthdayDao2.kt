/*
 * Stores and reads birthday rows in a Room database and exposes them as observable lists. Every
 * write goes through performBlocking with a write transaction. The read is a LiveData that the
 * invalidation tracker re-runs whenever the birthdays table changes. The SQL work sits in
 * companion helpers: each one prepares a statement on the given connection, binds its arguments
 * and steps it, and its finally block closes the statement. BirthdayInsertAdapter flattens a
 * Birthday and its optional Person into 14 columns, and loadBirthdays rebuilds that same shape
 * from each row, so the two must stay in step.
 */
package app.calendar2

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.syrero.android.models.Person
import com.syrero.android.models.calendar.Birthday
import java.util.Calendar
import kotlin.reflect.KClass

/**
 * db is the only source of connections here; no method keeps a connection past its performBlocking
 * or tracker callback.
 */
class BirthdayDao2(private val db: RoomDatabase) : BirthdayDao() {

  /**
   * One adapter instance serves every insertAll call; companion code reaches it through the dao
   * parameter because it has no instance of its own.
   */
  private val insertionAdapter = BirthdayInsertAdapter()

  /**
   * Returns how many rows were removed, read from the connection's changed-row count right after
   * the single DELETE step.
   */
  override fun deleteAll(): Int {
    return performBlocking(db, isReadOnly = false, inTransaction = true) { _connection ->
      val _sql: String = "DELETE from birthdays"
      executeDeleteAll(_sql, _connection)
    }
  }

  /**
   * Deletes every row whose [startDateKey, endDateKey] span overlaps the requested range, with
   * inclusive ends; for example a row 5..10 with a request of 7..8 has neither key inside 7..8,
   * but 7 BETWEEN 5 AND 10 matches, so the row is deleted.
   */
  override fun deleteInRange(startDateKey: Int, endDateKey: Int): Int {
    return performBlocking(db, isReadOnly = false, inTransaction = true) { _connection ->
      val _sql: String = "DELETE from birthdays WHERE " +
          "(startDateKey BETWEEN ? AND ?) OR (endDateKey BETWEEN ? AND ?) OR (? BETWEEN startDateKey AND endDateKey) OR (? BETWEEN startDateKey AND endDateKey)"
      executeDeleteRange(_sql, startDateKey, endDateKey, _connection)
    }
  }

  /**
   * The tracker watches only "birthdays", and false runs the query outside a transaction; each
   * change to the table re-runs loadBirthdays and emits a new list.
   */
  override fun observeAll(): LiveData<List<Birthday>> {
    val _liveData: LiveData<List<Birthday>> = db.invalidationTracker.createLiveData(arrayOf("birthdays"), false) { _connection ->
      val _sql: String = "SELECT * from birthdays"
      loadBirthdays(_sql, _connection)
    }
    return _liveData
  }

  /**
   * All rows are written in one transaction, and the adapter's INSERT OR REPLACE overwrites any
   * row with a conflicting key instead of failing; an empty list writes nothing.
   */
  override fun insertAll(birthdays: List<Birthday>) {
    performBlocking(db, isReadOnly = false, inTransaction = true) { _connection ->
      insertAllInTransaction(this@BirthdayDao2, birthdays, _connection)
    }
  }

  /**
   * Runs the inherited replace logic inside one write transaction; the connection argument is
   * ignored because that logic calls this DAO's own methods.
   */
  override fun replaceInRange(
    startDate: Calendar,
    endDate: Calendar,
    birthdays: List<Birthday>?
  ): Boolean {
    return performBlocking(db, isReadOnly = false, inTransaction = true) { _ -> super.replaceInRange(startDate = startDate, endDate = endDate, birthdays = birthdays) }
  }

  /**
   * The column order in createQuery fixes the bind indexes: 1–5 are the birthday's own fields and
   * 6–14 are the Person fields, stored in columns with the "person" prefix.
   */
  class BirthdayInsertAdapter : EntityInsertAdapter<Birthday>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `birthdays` (`start`,`end`,`employeeId`,`startDateKey`,`endDateKey`,`personemployeeId`,`personuserId`,`persondisplayFirstName`,`personlastName`,`personphotoUrl`,`personphone`,`personemail`,`personjobTitle`,`personpreferredName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * start and end are stored as longs through CalendarUtils.toMillis, and loadBirthdays turns
     * them back with CalendarUtils.toCalendar.
     */
    protected override fun bind(statement: SQLiteStatement, entity: Birthday) {
      statement.bindLong(1, CalendarUtils.toMillis(entity.start))
      statement.bindLong(2, CalendarUtils.toMillis(entity.end))
      statement.bindLong(3, entity.employeeId.toLong())
      statement.bindLong(4, entity.startDateKey.toLong())
      statement.bindLong(5, entity.endDateKey.toLong())
      // A null person binds NULL to columns 6–14; a Person whose fields are all null is stored the
      // same way, so it reads back as a null person.
      val _tmpPerson: Person? = entity.person
      if (_tmpPerson != null) {
        val _tmpemployeeId: Int? = _tmpPerson.employeeId
        if (_tmpemployeeId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpemployeeId.toLong())
        }
        val _tmpuserId: Int? = _tmpPerson.userId
        if (_tmpuserId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpuserId.toLong())
        }
        val _tmpdisplayFirstName: String? = _tmpPerson.displayFirstName
        if (_tmpdisplayFirstName == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpdisplayFirstName)
        }
        val _tmplastName: String? = _tmpPerson.lastName
        if (_tmplastName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmplastName)
        }
        val _tmpphotoUrl: String? = _tmpPerson.photoUrl
        if (_tmpphotoUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpphotoUrl)
        }
        val _tmpphone: String? = _tmpPerson.phone
        if (_tmpphone == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpphone)
        }
        val _tmpemail: String? = _tmpPerson.email
        if (_tmpemail == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpemail)
        }
        val _tmpjobTitle: String? = _tmpPerson.jobTitle
        if (_tmpjobTitle == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpjobTitle)
        }
        val _tmppreferredName: String? = _tmpPerson.preferredName
        if (_tmppreferredName == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmppreferredName)
        }
      } else {
        statement.bindNull(6)
        statement.bindNull(7)
        statement.bindNull(8)
        statement.bindNull(9)
        statement.bindNull(10)
        statement.bindNull(11)
        statement.bindNull(12)
        statement.bindNull(13)
        statement.bindNull(14)
      }
    }
  }

  companion object {
    /**
     * Returns an empty list, since no type converter classes are needed here.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * A single step runs the DELETE; the changed-row count is read before the finally block closes
     * the statement, which also runs if step throws.
     */
    private fun executeDeleteAll(_sql: String, _connection: SQLiteConnection): Int {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        return getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }

    /**
     * Placeholders 1, 3 and 5 take startDateKey and 2, 4 and 6 take endDateKey, in the same order
     * as the WHERE clause.
     */
    private fun executeDeleteRange(
      _sql: String,
      startDateKey: Int,
      endDateKey: Int,
      _connection: SQLiteConnection
    ): Int {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        return getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }

    /**
     * Column indexes are looked up once by name before the loop, and getColumnIndexOrThrow fails
     * if a column is missing; an empty table yields an empty list.
     */
    private fun loadBirthdays(_sql: String, _connection: SQLiteConnection): List<Birthday> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "employeeId")
        val _columnIndexOfStartDateKey: Int = getColumnIndexOrThrow(_stmt, "startDateKey")
        val _columnIndexOfEndDateKey: Int = getColumnIndexOrThrow(_stmt, "endDateKey")
        val _columnIndexOfEmployeeId_1: Int = getColumnIndexOrThrow(_stmt, "personemployeeId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "personuserId")
        val _columnIndexOfDisplayFirstName: Int = getColumnIndexOrThrow(_stmt, "persondisplayFirstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "personlastName")
        val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "personphotoUrl")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "personphone")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "personemail")
        val _columnIndexOfJobTitle: Int = getColumnIndexOrThrow(_stmt, "personjobTitle")
        val _columnIndexOfPreferredName: Int = getColumnIndexOrThrow(_stmt, "personpreferredName")
        val _result: MutableList<Birthday> = mutableListOf()
        while (_stmt.step()) {
          val _item: Birthday
          val _tmpStart: Calendar
          _tmpStart = CalendarUtils.toCalendar(_stmt.getLong(_columnIndexOfStart))
          val _tmpEnd: Calendar
          _tmpEnd = CalendarUtils.toCalendar(_stmt.getLong(_columnIndexOfEnd))
          val _tmpEmployeeId: Int
          // The id is read as a long and narrowed with toInt.
          _tmpEmployeeId = _stmt.getLong(_columnIndexOfEmployeeId).toInt()
          _item = Birthday(start = _tmpStart, end = _tmpEnd, employeeId = _tmpEmployeeId)
          // The date keys are not constructor parameters, so they are set on the new item
          // afterwards.
          _item.startDateKey = _stmt.getLong(_columnIndexOfStartDateKey).toInt()
          _item.endDateKey = _stmt.getLong(_columnIndexOfEndDateKey).toInt()
          val _tmpPerson: Person?
          // The embedded person is only present when at least one of its columns is set
          if (_stmt.isNull(_columnIndexOfEmployeeId_1) && _stmt.isNull(_columnIndexOfUserId) && _stmt.isNull(_columnIndexOfDisplayFirstName) && _stmt.isNull(_columnIndexOfLastName) && _stmt.isNull(_columnIndexOfPhotoUrl) && _stmt.isNull(_columnIndexOfPhone) && _stmt.isNull(_columnIndexOfEmail) && _stmt.isNull(_columnIndexOfJobTitle) && _stmt.isNull(_columnIndexOfPreferredName)) {
            _tmpPerson = null
          } else {
            // Each person column is checked on its own, so a partly filled person keeps its null
            // fields.
            val _tmpemployeeId: Int?
            if (_stmt.isNull(_columnIndexOfEmployeeId_1)) {
              _tmpemployeeId = null
            } else {
              _tmpemployeeId = _stmt.getLong(_columnIndexOfEmployeeId_1).toInt()
            }
            val _tmpuserId: Int?
            if (_stmt.isNull(_columnIndexOfUserId)) {
              _tmpuserId = null
            } else {
              _tmpuserId = _stmt.getLong(_columnIndexOfUserId).toInt()
            }
            val _tmpdisplayFirstName: String?
            if (_stmt.isNull(_columnIndexOfDisplayFirstName)) {
              _tmpdisplayFirstName = null
            } else {
              _tmpdisplayFirstName = _stmt.getText(_columnIndexOfDisplayFirstName)
            }
            val _tmplastName: String?
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmplastName = null
            } else {
              _tmplastName = _stmt.getText(_columnIndexOfLastName)
            }
            val _tmpphotoUrl: String?
            if (_stmt.isNull(_columnIndexOfPhotoUrl)) {
              _tmpphotoUrl = null
            } else {
              _tmpphotoUrl = _stmt.getText(_columnIndexOfPhotoUrl)
            }
            val _tmpphone: String?
            if (_stmt.isNull(_columnIndexOfPhone)) {
              _tmpphone = null
            } else {
              _tmpphone = _stmt.getText(_columnIndexOfPhone)
            }
            val _tmpemail: String?
            if (_stmt.isNull(_columnIndexOfEmail)) {
              _tmpemail = null
            } else {
              _tmpemail = _stmt.getText(_columnIndexOfEmail)
            }
            val _tmpjobTitle: String?
            if (_stmt.isNull(_columnIndexOfJobTitle)) {
              _tmpjobTitle = null
            } else {
              _tmpjobTitle = _stmt.getText(_columnIndexOfJobTitle)
            }
            val _tmppreferredName: String?
            if (_stmt.isNull(_columnIndexOfPreferredName)) {
              _tmppreferredName = null
            } else {
              _tmppreferredName = _stmt.getText(_columnIndexOfPreferredName)
            }
            _tmpPerson = Person(employeeId = _tmpemployeeId, userId = _tmpuserId, displayFirstName = _tmpdisplayFirstName, lastName = _tmplastName, photoUrl = _tmpphotoUrl, phone = _tmpphone, email = _tmpemail, jobTitle = _tmpjobTitle, preferredName = _tmppreferredName)
          }
          _item.person = _tmpPerson
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Runs on the connection of the caller's transaction, so every row in the list is inserted on
     * it.
     */
    private fun insertAllInTransaction(
      dao: BirthdayDao2,
      list: List<Birthday>,
      connection: SQLiteConnection
    ) {
      dao.insertionAdapter.insert(connection, list)
    }
  }
}
