package com.syrero.bamboo

import F3.v
import L3.n_2
import O3.b_2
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
   * Built on first access and reused afterwards. Kotlin's default lazy is synchronized, so
   * concurrent first calls still yield one instance.
   */
  private val calendarDao: Lazy<AnniversaryDao> = lazy {
        AnniversaryDaoImpl(this)
    }

  private val anniversaryDao: Lazy<BirthdayDao> = lazy {
        BirthdayDao2(this)
    }

  private val birthdayDao: Lazy<HolidayStore> = lazy {
        RoomHolidayStore(this)
    }

  private val holidayDao: Lazy<WhosOutStore> = lazy {
        WhosOutDaoImpl(this)
    }

  private val whosOutDao: Lazy<CalendarRepositoryBase> = lazy {
        LocalCalendarRepository(this)
    }

  /**
   * The first hash string passed here is the same value that a() writes into room_master_table.
   */
  protected override fun j(): v = object : v(3, "4df682bf158de6f3f62abafa0f051584", "4dab114577586712a85048742faf620b") {
    public override fun a(connection: b_2) {
      // localId is AUTOINCREMENT, so inserted rows may leave it unset. Every person* column is
      // nullable, so a row can exist without a person attached.
      O3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `anniversaries` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `years` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `employeeId` INTEGER NOT NULL, `startDateKey` INTEGER NOT NULL, `endDateKey` INTEGER NOT NULL, `personemployeeId` INTEGER, `personuserId` INTEGER, `persondisplayFirstName` TEXT, `personlastName` TEXT, `personphotoUrl` TEXT, `personphone` TEXT, `personemail` TEXT, `personjobTitle` TEXT, `personpreferredName` TEXT)")
      // The primary key is employeeId with no autoincrement, so this table holds at most one row
      // per employee. A second row with the same employeeId collides with the first.
      O3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `birthdays` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `employeeId` INTEGER NOT NULL, `startDateKey` INTEGER NOT NULL, `endDateKey` INTEGER NOT NULL, `personemployeeId` INTEGER, `personuserId` INTEGER, `persondisplayFirstName` TEXT, `personlastName` TEXT, `personphotoUrl` TEXT, `personphone` TEXT, `personemail` TEXT, `personjobTitle` TEXT, `personpreferredName` TEXT, PRIMARY KEY(`employeeId`))")
      O3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `holidays` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `startDateKey` INTEGER NOT NULL, `endDateKey` INTEGER NOT NULL, `personemployeeId` INTEGER, `personuserId` INTEGER, `persondisplayFirstName` TEXT, `personlastName` TEXT, `personphotoUrl` TEXT, `personphone` TEXT, `personemail` TEXT, `personjobTitle` TEXT, `personpreferredName` TEXT)")
      // id is the primary key without AUTOINCREMENT, so callers must supply it. Unlike the other
      // tables, employeeId and timeOffTypeId may be NULL here.
      O3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `whosOut` (`id` INTEGER NOT NULL, `timeOffTypeId` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `employeeId` INTEGER, `startDateKey` INTEGER NOT NULL, `endDateKey` INTEGER NOT NULL, `personemployeeId` INTEGER, `personuserId` INTEGER, `persondisplayFirstName` TEXT, `personlastName` TEXT, `personphotoUrl` TEXT, `personphone` TEXT, `personemail` TEXT, `personjobTitle` TEXT, `personpreferredName` TEXT, PRIMARY KEY(`id`))")
      // IF NOT EXISTS makes rerunning these statements harmless when the tables are already
      // present.
      O3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // INSERT OR REPLACE on a fixed id keeps exactly one row, overwriting the stored hash each
      // time this runs.
      O3.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4df682bf158de6f3f62abafa0f051584')")
    }

    public override fun b(connection: b_2) {
      // Only the four data tables are dropped. room_master_table is left in place.
      O3.a_2.a(connection, "DROP TABLE IF EXISTS `anniversaries`")
      O3.a_2.a(connection, "DROP TABLE IF EXISTS `birthdays`")
      O3.a_2.a(connection, "DROP TABLE IF EXISTS `holidays`")
      O3.a_2.a(connection, "DROP TABLE IF EXISTS `whosOut`")
    }

    public override fun f(connection: b_2): Unit {
    }

    public override fun g(connection: b_2): Unit {
      this@SyreRoDatabase_Impl.B(connection)
    }

    public override fun h(connection: b_2): Unit {
    }

    public override fun i(connection: b_2): Unit {
      L3.a_2.a(connection)
    }

    // Compares the tables as they exist on the connection with the shapes declared below. The
    // first mismatch returns false together with both descriptions. Only a full match reaches the
    // true result at the end.
    public override fun j(connection: b_2): v.a_2 {
      val _columnsAnniversary: MutableMap<String, n_2.a_2> = LinkedHashMap()
      // The third argument mirrors NOT NULL in the CREATE TABLE text, and the fourth is 1 only on
      // the primary-key column. If a statement in a() changes without a matching change to these
      // entries, this check fails for that table.
      _columnsAnniversary.put("localId", n_2.a_2("localId", "INTEGER", true, 1, null, 1))
      _columnsAnniversary.put("years", n_2.a_2("years", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("start", n_2.a_2("start", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("end", n_2.a_2("end", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("employeeId", n_2.a_2("employeeId", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("startDateKey", n_2.a_2("startDateKey", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("endDateKey", n_2.a_2("endDateKey", "INTEGER", true, 0, null, 1))
      _columnsAnniversary.put("personemployeeId", n_2.a_2("personemployeeId", "INTEGER", false, 0, null, 1))
      _columnsAnniversary.put("personuserId", n_2.a_2("personuserId", "INTEGER", false, 0, null, 1))
      _columnsAnniversary.put("persondisplayFirstName", n_2.a_2("persondisplayFirstName", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personlastName", n_2.a_2("personlastName", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personphotoUrl", n_2.a_2("personphotoUrl", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personphone", n_2.a_2("personphone", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personemail", n_2.a_2("personemail", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personjobTitle", n_2.a_2("personjobTitle", "TEXT", false, 0, null, 1))
      _columnsAnniversary.put("personpreferredName", n_2.a_2("personpreferredName", "TEXT", false, 0, null, 1))
      val _foreignKeysAnniversary: MutableSet<n_2.c_2> = LinkedHashSet()
      val _indicesAnniversary: MutableSet<n_2.d_2> = LinkedHashSet()
      val _infoAnniversary: n_2 = n_2("anniversaries", _columnsAnniversary, _foreignKeysAnniversary, _indicesAnniversary)
      val _existingAnniversary: n_2 = n_2.e.a(connection, "anniversaries")
      // Returning here skips the checks for birthdays, holidays and whosOut, so the message names
      // only the first table that differs.
      if (!_infoAnniversary.equals(_existingAnniversary)) {
        return v.a_2(false, """
              |anniversaries(com.syrero.bamboodata.models.calendar.Anniversary).
              | Expected:
              |""".trimMargin() + _infoAnniversary + """

              | Found:
              |""".trimMargin() + _existingAnniversary)
      }
      val _columnsBirthday: MutableMap<String, n_2.a_2> = LinkedHashMap()
      _columnsBirthday.put("start", n_2.a_2("start", "INTEGER", true, 0, null, 1))
      _columnsBirthday.put("end", n_2.a_2("end", "INTEGER", true, 0, null, 1))
      // Here employeeId, not a localId, carries the primary-key flag, which matches PRIMARY
      // KEY(`employeeId`) in a().
      _columnsBirthday.put("employeeId", n_2.a_2("employeeId", "INTEGER", true, 1, null, 1))
      _columnsBirthday.put("startDateKey", n_2.a_2("startDateKey", "INTEGER", true, 0, null, 1))
      _columnsBirthday.put("endDateKey", n_2.a_2("endDateKey", "INTEGER", true, 0, null, 1))
      _columnsBirthday.put("personemployeeId", n_2.a_2("personemployeeId", "INTEGER", false, 0, null, 1))
      _columnsBirthday.put("personuserId", n_2.a_2("personuserId", "INTEGER", false, 0, null, 1))
      _columnsBirthday.put("persondisplayFirstName", n_2.a_2("persondisplayFirstName", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personlastName", n_2.a_2("personlastName", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personphotoUrl", n_2.a_2("personphotoUrl", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personphone", n_2.a_2("personphone", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personemail", n_2.a_2("personemail", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personjobTitle", n_2.a_2("personjobTitle", "TEXT", false, 0, null, 1))
      _columnsBirthday.put("personpreferredName", n_2.a_2("personpreferredName", "TEXT", false, 0, null, 1))
      val _foreignKeysBirthday: MutableSet<n_2.c_2> = LinkedHashSet()
      val _indicesBirthday: MutableSet<n_2.d_2> = LinkedHashSet()
      val _infoBirthday: n_2 = n_2("birthdays", _columnsBirthday, _foreignKeysBirthday, _indicesBirthday)
      val _existingBirthday: n_2 = n_2.e.a(connection, "birthdays")
      if (!_infoBirthday.equals(_existingBirthday)) {
        return v.a_2(false, """
              |birthdays(com.syrero.bamboodata.models.calendar.Birthday).
              | Expected:
              |""".trimMargin() + _infoBirthday + """

              | Found:
              |""".trimMargin() + _existingBirthday)
      }
      val _columnsHoliday: MutableMap<String, n_2.a_2> = LinkedHashMap()
      _columnsHoliday.put("localId", n_2.a_2("localId", "INTEGER", true, 1, null, 1))
      _columnsHoliday.put("name", n_2.a_2("name", "TEXT", true, 0, null, 1))
      _columnsHoliday.put("start", n_2.a_2("start", "INTEGER", true, 0, null, 1))
      _columnsHoliday.put("end", n_2.a_2("end", "INTEGER", true, 0, null, 1))
      _columnsHoliday.put("startDateKey", n_2.a_2("startDateKey", "INTEGER", true, 0, null, 1))
      _columnsHoliday.put("endDateKey", n_2.a_2("endDateKey", "INTEGER", true, 0, null, 1))
      _columnsHoliday.put("personemployeeId", n_2.a_2("personemployeeId", "INTEGER", false, 0, null, 1))
      _columnsHoliday.put("personuserId", n_2.a_2("personuserId", "INTEGER", false, 0, null, 1))
      _columnsHoliday.put("persondisplayFirstName", n_2.a_2("persondisplayFirstName", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personlastName", n_2.a_2("personlastName", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personphotoUrl", n_2.a_2("personphotoUrl", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personphone", n_2.a_2("personphone", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personemail", n_2.a_2("personemail", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personjobTitle", n_2.a_2("personjobTitle", "TEXT", false, 0, null, 1))
      _columnsHoliday.put("personpreferredName", n_2.a_2("personpreferredName", "TEXT", false, 0, null, 1))
      val _foreignKeysHoliday: MutableSet<n_2.c_2> = LinkedHashSet()
      val _indicesHoliday: MutableSet<n_2.d_2> = LinkedHashSet()
      val _infoHoliday: n_2 = n_2("holidays", _columnsHoliday, _foreignKeysHoliday, _indicesHoliday)
      val _existingHoliday: n_2 = n_2.e.a(connection, "holidays")
      if (!_infoHoliday.equals(_existingHoliday)) {
        return v.a_2(false, """
              |holidays(com.syrero.bamboodata.models.calendar.Holiday).
              | Expected:
              |""".trimMargin() + _infoHoliday + """

              | Found:
              |""".trimMargin() + _existingHoliday)
      }
      val _columnsWhosOut: MutableMap<String, n_2.a_2> = LinkedHashMap()
      _columnsWhosOut.put("id", n_2.a_2("id", "INTEGER", true, 1, null, 1))
      // Marked not-null false, matching the nullable column in the CREATE TABLE. start and end
      // stay required.
      _columnsWhosOut.put("timeOffTypeId", n_2.a_2("timeOffTypeId", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("start", n_2.a_2("start", "INTEGER", true, 0, null, 1))
      _columnsWhosOut.put("end", n_2.a_2("end", "INTEGER", true, 0, null, 1))
      _columnsWhosOut.put("employeeId", n_2.a_2("employeeId", "INTEGER", false, 0, null, 1))
      _columnsWhosOut.put("startDateKey", n_2.a_2("startDateKey", "INTEGER", true, 0, null, 1))
      _columnsWhosOut.put("endDateKey", n_2.a_2("endDateKey", "INTEGER", true, 0, null, 1))
      _columnsWhosOut.put("personemployeeId", n_2.a_2("personemployeeId", "INTEGER", false, 0, null, 1))
      _columnsWhosOut.put("personuserId", n_2.a_2("personuserId", "INTEGER", false, 0, null, 1))
      _columnsWhosOut.put("persondisplayFirstName", n_2.a_2("persondisplayFirstName", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personlastName", n_2.a_2("personlastName", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personphotoUrl", n_2.a_2("personphotoUrl", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personphone", n_2.a_2("personphone", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personemail", n_2.a_2("personemail", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personjobTitle", n_2.a_2("personjobTitle", "TEXT", false, 0, null, 1))
      _columnsWhosOut.put("personpreferredName", n_2.a_2("personpreferredName", "TEXT", false, 0, null, 1))
      val _foreignKeysWhosOut: MutableSet<n_2.c_2> = LinkedHashSet()
      val _indicesWhosOut: MutableSet<n_2.d_2> = LinkedHashSet()
      val _infoWhosOut: n_2 = n_2("whosOut", _columnsWhosOut, _foreignKeysWhosOut, _indicesWhosOut)
      val _existingWhosOut: n_2 = n_2.e.a(connection, "whosOut")
      if (!_infoWhosOut.equals(_existingWhosOut)) {
        return v.a_2(false, """
              |whosOut(com.syrero.bamboodata.models.calendar.WhosOutItem).
              | Expected:
              |""".trimMargin() + _infoWhosOut + """

              | Found:
              |""".trimMargin() + _existingWhosOut)
      }
      return v.a_2(true, null)
    }
  }

  /**
   * Always returns an empty list, and the specs passed in are not read.
   */
  public override fun f(autoMigrationSpecs: Map<KClass<Any>, Any>): List<J3.a_2> {
    val _autoMigrations: MutableList<J3.a_2> = mutableListOf()
    return _autoMigrations
  }

  protected override fun i(): androidx.room.c_2 {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Shadow-table and view maps are empty. The four names passed match the tables created in a(),
    // so a new table needs adding both there and here.
    return androidx.room.c_2(this, _shadowTablesMap, _viewTables, "anniversaries", "birthdays", "holidays", "whosOut")
  }

  /**
   * Always returns an empty set.
   */
  public override fun r(): Set<KClass<Any>> {
    val _typeConvertersMap: MutableSet<KClass<Any>> = mutableSetOf()
    return _typeConvertersMap
  }

  protected override fun t(): Map<KClass<*>, List<KClass<*>>> {
    val _autoMigrationSpecsMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO type maps to the list returned by its implementation's getRequiredConverters.
    _autoMigrationSpecsMap.put(AnniversaryDao::class, AnniversaryDaoImpl.getRequiredConverters())
    _autoMigrationSpecsMap.put(BirthdayDao::class, BirthdayDao2.getRequiredConverters())
    _autoMigrationSpecsMap.put(HolidayStore::class, RoomHolidayStore.getRequiredConverters())
    _autoMigrationSpecsMap.put(WhosOutStore::class, WhosOutDaoImpl.getRequiredConverters())
    _autoMigrationSpecsMap.put(CalendarRepositoryBase::class, LocalCalendarRepository.getRequiredConverters())
    return _autoMigrationSpecsMap
  }

  /**
   * Backed by the AnniversaryDaoImpl held in calendarDao.
   */
  public override fun getCacheDao(): AnniversaryDao = calendarDao.value

  /**
   * Backed by the BirthdayDao2 held in anniversaryDao.
   */
  public override fun getDraftDao(): BirthdayDao = anniversaryDao.value

  /**
   * Backed by the LocalCalendarRepository held in whosOutDao.
   */
  public override fun getOutboxDao(): CalendarRepositoryBase = whosOutDao.value

  /**
   * Backed by the RoomHolidayStore held in birthdayDao.
   */
  public override fun getTimeOffDao(): HolidayStore = birthdayDao.value

  /**
   * Backed by the WhosOutDaoImpl held in holidayDao.
   */
  public override fun getTimesheetDao(): WhosOutStore = holidayDao.value
}
