/*
 * Writes Anniversary rows into the anniversaries table for AnniversaryDaoImpl: createQuery
 * supplies one INSERT OR REPLACE statement, and bind fills its sixteen placeholders from one
 * entity, in column order, before each execution.
 */
package app.calendar2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.syrero.android.models.Person
import com.syrero.android.models.calendar.Anniversary

internal class AnniversaryInsertionAdapter : EntityInsertAdapter<Anniversary>() {
  /**
   * OR REPLACE deletes any existing row that clashes on a unique key before inserting, so saving
   * an item again overwrites it. nullif turns a localId of 0 into NULL, which lets SQLite assign a
   * fresh key when localId is an integer primary key.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `anniversaries` (`localId`,`years`,`start`,`end`,`employeeId`,`startDateKey`,`endDateKey`,`personemployeeId`,`personuserId`,`persondisplayFirstName`,`personlastName`,`personphotoUrl`,`personphone`,`personemail`,`personjobTitle`,`personpreferredName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Anniversary) {
    // Indexes are 1-based and must follow the column list in createQuery; shifting one field moves
    // every later value into the wrong column.
    statement.bindLong(1, entity.localId.toLong())
    statement.bindLong(2, entity.years.toLong())
    // Calendars are stored as the long that CalendarUtils.toMillis returns.
    statement.bindLong(3, CalendarUtils.toMillis(entity.start))
    statement.bindLong(4, CalendarUtils.toMillis(entity.end))
    statement.bindLong(5, entity.employeeId.toLong())
    statement.bindLong(6, entity.startDateKey.toLong())
    statement.bindLong(7, entity.endDateKey.toLong())
    // Person fields fill slots 8 to 16 under the person prefix, and each null field is bound as
    // NULL.
    val _tmpPerson: Person? = entity.person
    if (_tmpPerson != null) {
      val _tmpEmployeeId: Int? = _tmpPerson.employeeId
      if (_tmpEmployeeId == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpEmployeeId.toLong())
      }
      val _tmpUserId: Int? = _tmpPerson.userId
      if (_tmpUserId == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmpUserId.toLong())
      }
      val _tmpDisplayFirstName: String? = _tmpPerson.displayFirstName
      if (_tmpDisplayFirstName == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpDisplayFirstName)
      }
      val _tmpLastName: String? = _tmpPerson.lastName
      if (_tmpLastName == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpLastName)
      }
      val _tmpPhotoUrl: String? = _tmpPerson.photoUrl
      if (_tmpPhotoUrl == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpPhotoUrl)
      }
      val _tmpPhone: String? = _tmpPerson.phone
      if (_tmpPhone == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpPhone)
      }
      val _tmpEmail: String? = _tmpPerson.email
      if (_tmpEmail == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpEmail)
      }
      val _tmpJobTitle: String? = _tmpPerson.jobTitle
      if (_tmpJobTitle == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpJobTitle)
      }
      val _tmpPreferredName: String? = _tmpPerson.preferredName
      if (_tmpPreferredName == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpPreferredName)
      }
    } else {
      // With no person, all nine slots get NULL, which the read side maps back to a null person.
      statement.bindNull(8)
      statement.bindNull(9)
      statement.bindNull(10)
      statement.bindNull(11)
      statement.bindNull(12)
      statement.bindNull(13)
      statement.bindNull(14)
      statement.bindNull(15)
      statement.bindNull(16)
    }
  }
}
