/*
 * Binds one WhosOutItem into the INSERT OR REPLACE for the whosOut table: createQuery gives the
 * sixteen-column statement, and bind fills the placeholders in that column order, writing NULL for
 * each absent optional value.
 */
package app.calendar2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.syrero.android.models.Person
import com.syrero.android.models.calendar.WhosOutItem

internal class WhosOutInsertionAdapter : EntityInsertAdapter<WhosOutItem>() {
  /**
   * A row that clashes on a unique key is deleted and replaced, so saving an existing id
   * overwrites it; id is bound as is, so 0 is stored as 0 rather than getting a new key.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `whosOut` (`id`,`timeOffTypeId`,`start`,`end`,`employeeId`,`startDateKey`,`endDateKey`,`personemployeeId`,`personuserId`,`persondisplayFirstName`,`personlastName`,`personphotoUrl`,`personphone`,`personemail`,`personjobTitle`,`personpreferredName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: WhosOutItem) {
    // Slot numbers are 1-based and follow the column list above; reordering either side shifts
    // later values into the wrong columns.
    statement.bindLong(1, entity.id.toLong())
    val _tmpTimeOffTypeId: String? = entity.timeOffTypeId
    // Nullable fields are bound as NULL when absent, and the read side turns NULL back into null.
    if (_tmpTimeOffTypeId == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpTimeOffTypeId)
    }
    statement.bindLong(3, CalendarUtils.toMillis(entity.start))
    statement.bindLong(4, CalendarUtils.toMillis(entity.end))
    // employeeId is optional here, unlike in the anniversaries adapter, where it is always bound
    // as a number.
    val _tmpEmployeeId: Int? = entity.employeeId
    if (_tmpEmployeeId == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpEmployeeId.toLong())
    }
    statement.bindLong(6, entity.startDateKey.toLong())
    statement.bindLong(7, entity.endDateKey.toLong())
    // Slots 8 to 16 hold the embedded Person's nine fields, each bound as NULL when that field is
    // null.
    val _tmpPerson: Person? = entity.person
    if (_tmpPerson != null) {
      val _tmpEmployeeId_1: Int? = _tmpPerson.employeeId
      if (_tmpEmployeeId_1 == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpEmployeeId_1.toLong())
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
      // With no person, all nine slots are NULL, which getWhosOut reads back as a null person.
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
