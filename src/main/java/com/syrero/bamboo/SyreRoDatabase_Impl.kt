/*
 * Defines the Room database object for four calendar tables: it creates, drops, checks, clears and
 * tracks those tables, and it hands out data-access objects bound to itself. Room drives the open
 * delegate below: on a new file it runs createAllTables and then onCreate, during an upgrade it
 * calls onPreMigrate and onPostMigrate around the migrations, and it checks the result with
 * onValidateSchema. The four table names appear in the CREATE TABLE text, the TableInfo entries,
 * dropAllTables, clearAllTables and createInvalidationTracker, so all of these must change
 * together.
 */
package com.syrero.bamboo

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.calendar2.AnniversaryDao
import app.calendar2.AnniversaryDaoImpl
import app.calendar2.BirthdayDao
import app.calendar2.BirthdayDao2
import app.calendar2.CalendarRepositoryBase
import app.calendar2.HolidayStore
import app.calendar2.LocalCalendarRepository
import app.calendar2.RoomHolidayStore
import app.calendar2.WhosOutDaoImpl
import app.calendar2.WhosOutStore
import kotlin.reflect.KClass

/**
 * Implements SyreRoDatabase over four calendar tables. Each DAO getter hands out a single lazily
 * built implementation bound to this instance.
 */
public class SyreRoDatabase_Impl : SyreRoDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to getAnniversaryDao still
   * build only one AnniversaryDaoImpl. This and the four fields below pass this database into each
   * constructor, so every object they hold shares this instance's connections and invalidation
   * tracker.
   */
  private val anniversaryDao: Lazy<AnniversaryDao> = lazy {
        AnniversaryDaoImpl(this)
    }

  private val birthdayDao: Lazy<BirthdayDao> = lazy {
        BirthdayDao2(this)
    }

  private val holidayStore: Lazy<HolidayStore> = lazy {
        RoomHolidayStore(this)
    }

  private val whosOutStore: Lazy<WhosOutStore> = lazy {
        WhosOutDaoImpl(this)
    }

  /**
   * Unlike the four DAO fields above, this one backs the repository getter, but it is built and
   * shared the same way.
   */
  private val calendarRepository: Lazy<CalendarRepositoryBase> = lazy {
        LocalCalendarRepository(this)
    }

  /**
   * The first hash string passed here is the same value that createAllTables writes into
   * room_master_table.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(3, "4df682bf158de6f3f62abafa0f051584", "4d167c04800a6a67bd398884ff36fbd2") {
    public override fun createAllTables(connection: SQLiteConnection) {
      // Because localId is AUTOINCREMENT, SQLite hands out ids larger than any used before and
      // never reuses the id of a deleted row. All person-prefixed columns are nullable here and in
      // the other three tables, so a row can be stored without them.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `anniversaries` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `years` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `employeeId` INTEGER NOT NULL, `startDateKey` INTEGER NOT NULL, `endDateKey` INTEGER NOT NULL, `personemployeeId` INTEGER, `personuserId` INTEGER, `persondisplayFirstName` TEXT, `personlastName` TEXT, `personphotoUrl` TEXT, `personphone` TEXT, `personemail` TEXT, `personjobTitle` TEXT, `personpreferredName` TEXT)")
      // This table has no surrogate key. A second row with the same employeeId conflicts with the
      // first, and the DAO's conflict strategy decides what happens next.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `birthdays` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `employeeId` INTEGER NOT NULL, `startDateKey` INTEGER NOT NULL, `endDateKey` INTEGER NOT NULL, `personemployeeId` INTEGER, `personuserId` INTEGER, `persondisplayFirstName` TEXT, `personlastName` TEXT, `personphotoUrl` TEXT, `personphone` TEXT, `personemail` TEXT, `personjobTitle` TEXT, `personpreferredName` TEXT, PRIMARY KEY(`employeeId`))")
      // This table has the same layout as anniversaries, with a NOT NULL name column in place of
      // years and employeeId.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `holidays` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `startDateKey` INTEGER NOT NULL, `endDateKey` INTEGER NOT NULL, `personemployeeId` INTEGER, `personuserId` INTEGER, `persondisplayFirstName` TEXT, `personlastName` TEXT, `personphotoUrl` TEXT, `personphone` TEXT, `personemail` TEXT, `personjobTitle` TEXT, `personpreferredName` TEXT)")
      // The id column is not AUTOINCREMENT, so callers supply its value. In this table employeeId
      // is nullable, while the other tables mark it NOT NULL.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `whosOut` (`id` INTEGER NOT NULL, `timeOffTypeId` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `employeeId` INTEGER, `startDateKey` INTEGER NOT NULL, `endDateKey` INTEGER NOT NULL, `personemployeeId` INTEGER, `personuserId` INTEGER, `persondisplayFirstName` TEXT, `personlastName` TEXT, `personphotoUrl` TEXT, `personphone` TEXT, `personemail` TEXT, `personjobTitle` TEXT, `personpreferredName` TEXT, PRIMARY KEY(`id`))")
      // Room reads this table on open and compares the stored hash with the identity hash given to
      // RoomOpenDelegate to detect a schema mismatch.
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // The fixed key together with OR REPLACE keeps exactly one row, so running this again
      // overwrites the hash and adds no new row.
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4df682bf158de6f3f62abafa0f051584')")
    }

    // Only the four data tables are dropped and room_master_table stays. After a destructive
    // reset, createAllTables runs again and overwrites its single row.
    public override fun dropAllTables(connection: SQLiteConnection) {
      connection.execSQL("DROP TABLE IF EXISTS `anniversaries`")
      connection.execSQL("DROP TABLE IF EXISTS `birthdays`")
      connection.execSQL("DROP TABLE IF EXISTS `holidays`")
      connection.execSQL("DROP TABLE IF EXISTS `whosOut`")
    }

    // After createAllTables there is no extra setup, such as seed rows or triggers, for a new
    // database.
    public override fun onCreate(connection: SQLiteConnection): Unit {
    }

    // This starts change tracking on the opened connection, so observers of the four tables in
    // createInvalidationTracker learn about writes.
    public override fun onOpen(connection: SQLiteConnection): Unit {
      this@SyreRoDatabase_Impl.internalInitInvalidationTracker(connection)
    }

    // Migrations get no follow-up step after they run.
    public override fun onPostMigrate(connection: SQLiteConnection): Unit {
    }

    // This removes full-text-search sync triggers before migrations run. None of the tables in
    // createAllTables is a full-text table, so this schema creates no such triggers.
    public override fun onPreMigrate(connection: SQLiteConnection): Unit {
      dropFtsSyncTriggers(connection)
    }

    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
      // The column map is insertion-ordered only to keep the message readable. The comparison goes
      // by column name, so the order does not affect the result.
      val _columnsAnniversary: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      // The third argument mirrors NOT NULL in the CREATE TABLE text, and the fourth is 1 only on
      // the primary-key column. If a statement in createAllTables changes without a matching change
      // to these entries, this check fails for that table.
      _columnsAnniversary.put("localId", TableInfo.Column("localId", "INTEGER", true, 1, null, 1))
      _columnsAnniversary.put("years", TableInfo.Column("years", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("start", TableInfo.Column("start", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("end", TableInfo.Column("end", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("employeeId", TableInfo.Column("employeeId", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("startDateKey", TableInfo.Column("startDateKey", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("endDateKey", TableInfo.Column("endDateKey", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("personemployeeId", TableInfo.Column("personemployeeId", "INTEGER", false, 0, null, 1))
      _columnsAnniversary.put("personuserId", TableInfo.Column("personuserId", "INTEGER", false, 0, null, 1))
      _columnsAnniversary.put("persondisplayFirstName", TableInfo.Column("persondisplayFirstName", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personlastName", TableInfo.Column("personlastName", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personphotoUrl", TableInfo.Column("personphotoUrl", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personphone", TableInfo.Column("personphone", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personemail", TableInfo.Column("personemail", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personjobTitle", TableInfo.Column("personjobTitle", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personpreferredName", TableInfo.Column("personpreferredName", "TEXT", false, 0, null, 1))
      // Both sets stay empty because the CREATE TABLE statements declare no foreign keys and no
      // indices. An index or key added there must be added here too, or validation fails.
      val _foreignKeysAnniversary: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
      val _indicesAnniversary: MutableSet<TableInfo.Index> = LinkedHashSet()
      val _infoAnniversary: TableInfo = TableInfo("anniversaries", _columnsAnniversary, _foreignKeysAnniversary, _indicesAnniversary)
      // This reads the live layout of the table from the connection so it can be compared with the
      // expected layout built above.
      val _existingAnniversary: TableInfo = TableInfo.read(connection, "anniversaries")
      // Each table is checked in turn, and the first mismatch returns at once. For example, if
      // birthdays was created with a localId column, the check fails here for birthdays, and
      // holidays and whosOut are never checked.
      if (!_infoAnniversary.equals(_existingAnniversary)) {
        // A false result makes Room refuse the database. The message names the table and its model
        // class and prints both the expected and the found TableInfo so they can be compared.
        return RoomOpenDelegate.ValidationResult(false, """
              |anniversaries(com.syrero.bamboodata.models.calendar.Anniversary).
              | Expected:
              |""".trimMargin() + _infoAnniversary + """

              | Found:
              |""".trimMargin() + _existingAnniversary)
      }
      // The birthdays check follows the same steps as the anniversaries check, so a mismatch here
      // ends validation before holidays.
      val _columnsBirthday: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsBirthday.put("start", TableInfo.Column("start", "INTEGER", true, 0, null, 1))
      _columnsBirthday.put("end", TableInfo.Column("end", "INTEGER", true, 0, null, 1))
      // Here employeeId, not a localId, carries the primary-key flag, which matches PRIMARY
      // KEY(`employeeId`) in createAllTables.
      _columnsBirthday.put("employeeId", TableInfo.Column("employeeId", "INTEGER", true, 1, null, 1))
      _columnsBirthday.put("startDateKey", TableInfo.Column("startDateKey", "INTEGER", true, 0, null, 1))
      _columnsBirthday.put("endDateKey", TableInfo.Column("endDateKey", "INTEGER", true, 0, null, 1))
      _columnsBirthday.put("personemployeeId", TableInfo.Column("personemployeeId", "INTEGER", false, 0, null, 1))
      _columnsBirthday.put("personuserId", TableInfo.Column("personuserId", "INTEGER", false, 0, null, 1))
      _columnsBirthday.put("persondisplayFirstName", TableInfo.Column("persondisplayFirstName", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personlastName", TableInfo.Column("personlastName", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personphotoUrl", TableInfo.Column("personphotoUrl", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personphone", TableInfo.Column("personphone", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personemail", TableInfo.Column("personemail", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personjobTitle", TableInfo.Column("personjobTitle", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personpreferredName", TableInfo.Column("personpreferredName", "TEXT", false, 0, null, 1))
      val _foreignKeysBirthday: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
      val _indicesBirthday: MutableSet<TableInfo.Index> = LinkedHashSet()
      val _infoBirthday: TableInfo = TableInfo("birthdays", _columnsBirthday, _foreignKeysBirthday, _indicesBirthday)
      val _existingBirthday: TableInfo = TableInfo.read(connection, "birthdays")
      if (!_infoBirthday.equals(_existingBirthday)) {
        return RoomOpenDelegate.ValidationResult(false, """
              |birthdays(com.syrero.bamboodata.models.calendar.Birthday).
              | Expected:
              |""".trimMargin() + _infoBirthday + """

              | Found:
              |""".trimMargin() + _existingBirthday)
      }
      // Holidays has a NOT NULL TEXT column, name, that no other table has. Its layout otherwise
      // follows anniversaries, with localId as the primary key.
      val _columnsHoliday: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsHoliday.put("localId", TableInfo.Column("localId", "INTEGER", true, 1, null, 1))
      _columnsHoliday.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
      _columnsHoliday.put("start", TableInfo.Column("start", "INTEGER", true, 0, null, 1))
      _columnsHoliday.put("end", TableInfo.Column("end", "INTEGER", true, 0, null, 1))
      _columnsHoliday.put("startDateKey", TableInfo.Column("startDateKey", "INTEGER", true, 0, null, 1))
      _columnsHoliday.put("endDateKey", TableInfo.Column("endDateKey", "INTEGER", true, 0, null, 1))
      _columnsHoliday.put("personemployeeId", TableInfo.Column("personemployeeId", "INTEGER", false, 0, null, 1))
      _columnsHoliday.put("personuserId", TableInfo.Column("personuserId", "INTEGER", false, 0, null, 1))
      _columnsHoliday.put("persondisplayFirstName", TableInfo.Column("persondisplayFirstName", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personlastName", TableInfo.Column("personlastName", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personphotoUrl", TableInfo.Column("personphotoUrl", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personphone", TableInfo.Column("personphone", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personemail", TableInfo.Column("personemail", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personjobTitle", TableInfo.Column("personjobTitle", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personpreferredName", TableInfo.Column("personpreferredName", "TEXT", false, 0, null, 1))
      val _foreignKeysHoliday: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
      val _indicesHoliday: MutableSet<TableInfo.Index> = LinkedHashSet()
      val _infoHoliday: TableInfo = TableInfo("holidays", _columnsHoliday, _foreignKeysHoliday, _indicesHoliday)
      val _existingHoliday: TableInfo = TableInfo.read(connection, "holidays")
      if (!_infoHoliday.equals(_existingHoliday)) {
        return RoomOpenDelegate.ValidationResult(false, """
              |holidays(com.syrero.bamboodata.models.calendar.Holiday).
              | Expected:
              |""".trimMargin() + _infoHoliday + """

              | Found:
              |""".trimMargin() + _existingHoliday)
      }
      // WhosOut is checked last. Here id is the primary key, and timeOffTypeId is nullable TEXT.
      val _columnsWhosOut: MutableMap<String, TableInfo.Column> = LinkedHashMap()
      _columnsWhosOut.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
      _columnsWhosOut.put("timeOffTypeId", TableInfo.Column("timeOffTypeId", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("start", TableInfo.Column("start", "INTEGER", true, 0, null, 1))
      _columnsWhosOut.put("end", TableInfo.Column("end", "INTEGER", true, 0, null, 1))
      // The false here matches the nullable employeeId in the whosOut CREATE TABLE text. Marking
      // it true would fail validation against tables built by createAllTables.
      _columnsWhosOut.put("employeeId", TableInfo.Column("employeeId", "INTEGER", false, 0, null, 1))
      _columnsWhosOut.put("startDateKey", TableInfo.Column("startDateKey", "INTEGER", true, 0, null, 1))
      _columnsWhosOut.put("endDateKey", TableInfo.Column("endDateKey", "INTEGER", true, 0, null, 1))
      _columnsWhosOut.put("personemployeeId", TableInfo.Column("personemployeeId", "INTEGER", false, 0, null, 1))
      _columnsWhosOut.put("personuserId", TableInfo.Column("personuserId", "INTEGER", false, 0, null, 1))
      _columnsWhosOut.put("persondisplayFirstName", TableInfo.Column("persondisplayFirstName", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personlastName", TableInfo.Column("personlastName", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personphotoUrl", TableInfo.Column("personphotoUrl", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personphone", TableInfo.Column("personphone", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personemail", TableInfo.Column("personemail", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personjobTitle", TableInfo.Column("personjobTitle", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personpreferredName", TableInfo.Column("personpreferredName", "TEXT", false, 0, null, 1))
      val _foreignKeysWhosOut: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
      val _indicesWhosOut: MutableSet<TableInfo.Index> = LinkedHashSet()
      val _infoWhosOut: TableInfo = TableInfo("whosOut", _columnsWhosOut, _foreignKeysWhosOut, _indicesWhosOut)
      val _existingWhosOut: TableInfo = TableInfo.read(connection, "whosOut")
      if (!_infoWhosOut.equals(_existingWhosOut)) {
        return RoomOpenDelegate.ValidationResult(false, """
              |whosOut(com.syrero.bamboodata.models.calendar.WhosOutItem).
              | Expected:
              |""".trimMargin() + _infoWhosOut + """

              | Found:
              |""".trimMargin() + _existingWhosOut)
      }
      // This is reached only if all four tables matched, and a passing result carries no message.
      return RoomOpenDelegate.ValidationResult(true, null)
    }
  }

  /**
   * Empties the four calendar tables in one transaction.
   */
  public override fun clearAllTables() {
    // The false flag tells Room that no foreign keys need handling during the clear, which matches
    // the empty foreign-key sets in onValidateSchema. Only row data is removed, and the tables
    // themselves remain.
    super.performClear(false, "anniversaries", "birthdays", "holidays", "whosOut")
  }

  /**
   * This returns a new empty list and ignores autoMigrationSpecs, so Room gets no automatic
   * migrations from this class.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Shadow-table and view maps are empty. The four names passed match the tables created in
    // createAllTables, so a new table needs adding both there and here.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "anniversaries", "birthdays", "holidays", "whosOut")
  }

  /**
   * An empty set means no AutoMigrationSpec class has to be given to the database builder.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Room uses this map to check that each type converter a data-access class needs was supplied.
   * Each key is the type its getter returns, and each list comes from that class's own
   * getRequiredConverters.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The key is AnniversaryDao, the type getAnniversaryDao returns, so the converter list is
    // found under the type that callers request.
    _typeConvertersMap.put(AnniversaryDao::class, AnniversaryDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(BirthdayDao::class, BirthdayDao2.getRequiredConverters())
    _typeConvertersMap.put(HolidayStore::class, RoomHolidayStore.getRequiredConverters())
    _typeConvertersMap.put(WhosOutStore::class, WhosOutDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(CalendarRepositoryBase::class, LocalCalendarRepository.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Backed by the AnniversaryDaoImpl held in anniversaryDao.
   */
  public override fun getAnniversaryDao(): AnniversaryDao = anniversaryDao.value

  /**
   * Backed by the BirthdayDao2 held in birthdayDao.
   */
  public override fun getBirthdayDao(): BirthdayDao = birthdayDao.value

  /**
   * Backed by the LocalCalendarRepository held in calendarRepository.
   */
  public override fun getCalendarRepository(): CalendarRepositoryBase = calendarRepository.value

  /**
   * Backed by the RoomHolidayStore held in holidayStore.
   */
  public override fun getHolidayStore(): HolidayStore = holidayStore.value

  /**
   * Backed by the WhosOutDaoImpl held in whosOutStore.
   */
  public override fun getWhosOutStore(): WhosOutStore = whosOutStore.value
}
