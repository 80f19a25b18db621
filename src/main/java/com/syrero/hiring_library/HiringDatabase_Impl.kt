package com.syrero.hiring_library

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.applicants.ApplicationSortDao
import app.applicants.ApplicationSortDao_Impl
import app.jobs.JobOpeningFilterStore as JobOpeningFilterDao
import app.jobs.JobOpeningFilterStoreImpl as JobOpeningFilterDao_Impl
import app.applicants.ApplicationFilterDao
import app.applicants.ApplicationFilterDao_Impl
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class HiringDatabase_Impl : HiringDatabase() {
  private val _sortDao: Lazy<ApplicationSortDao> = lazy {
    ApplicationSortDao_Impl(this)
  }

  private val _candidateDao: Lazy<JobOpeningFilterDao> = lazy {
    JobOpeningFilterDao_Impl(this)
  }

  private val _filterDao: Lazy<ApplicationFilterDao> = lazy {
    ApplicationFilterDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate = object :
      RoomOpenDelegate(1, "1e9223e6149fb60691519f8bf90de4d6", "8ef2f3e9dd9ced73fadc521b61d017e1")
      {
    public override fun createAllTables(connection: SQLiteConnection) {
      connection.execSQL("CREATE TABLE IF NOT EXISTS `ApplicationSortData` (`jobId` TEXT NOT NULL, `sortId` TEXT NOT NULL, PRIMARY KEY(`jobId`))")
      connection.execSQL("CREATE TABLE IF NOT EXISTS `JobOpeningFilterData` (`filterType` INTEGER NOT NULL, `filterId` TEXT NOT NULL, `isFilterGroup` INTEGER NOT NULL, PRIMARY KEY(`filterType`))")
      connection.execSQL("CREATE TABLE IF NOT EXISTS `ApplicationFilterData` (`jobId` INTEGER NOT NULL, `filterId` TEXT NOT NULL, `isFilterGroup` INTEGER NOT NULL, PRIMARY KEY(`jobId`))")
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e9223e6149fb60691519f8bf90de4d6')")
    }

    public override fun onCreate(connection: SQLiteConnection) {
    }

    public override fun onOpen(connection: SQLiteConnection) {
      internalInitInvalidationTracker(connection)
    }

    public override fun onPreMigrate(connection: SQLiteConnection) {
      dropFtsSyncTriggers(connection)
    }

    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
      val _columnsApplicationSortData: MutableMap<String, TableInfo.Column> = mutableMapOf("jobId" to Column("jobId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
          "sortId" to Column("sortId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysApplicationSortData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesApplicationSortData: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoApplicationSortData: TableInfo = TableInfo("ApplicationSortData", _columnsApplicationSortData, _foreignKeysApplicationSortData, _indicesApplicationSortData)
      val _existingApplicationSortData: TableInfo = read(connection, "ApplicationSortData")
      if (!_infoApplicationSortData.equals(_existingApplicationSortData)) {
        return RoomOpenDelegate.ValidationResult(false, """
            |ApplicationSortData(com.syrero.hiring_library.candidates.data.ApplicationSortData).
            | Expected:
            |""".trimMargin() + _infoApplicationSortData + """
            |
            | Found:
            |""".trimMargin() + _existingApplicationSortData)
      }
      val _columnsJobOpeningFilterData: MutableMap<String, TableInfo.Column> = mutableMapOf("filterType" to Column("filterType", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
          "filterId" to Column("filterId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          "isFilterGroup" to Column("isFilterGroup", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysJobOpeningFilterData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesJobOpeningFilterData: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoJobOpeningFilterData: TableInfo = TableInfo("JobOpeningFilterData", _columnsJobOpeningFilterData, _foreignKeysJobOpeningFilterData, _indicesJobOpeningFilterData)
      val _existingJobOpeningFilterData: TableInfo = read(connection, "JobOpeningFilterData")
      if (!_infoJobOpeningFilterData.equals(_existingJobOpeningFilterData)) {
        return RoomOpenDelegate.ValidationResult(false, """
            |JobOpeningFilterData(com.syrero.hiring_library.jobs.data.JobOpeningFilterData).
            | Expected:
            |""".trimMargin() + _infoJobOpeningFilterData + """
            |
            | Found:
            |""".trimMargin() + _existingJobOpeningFilterData)
      }
      val _columnsApplicationFilterData: MutableMap<String, TableInfo.Column> = mutableMapOf("jobId" to Column("jobId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
          "filterId" to Column("filterId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          "isFilterGroup" to Column("isFilterGroup", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysApplicationFilterData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesApplicationFilterData: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoApplicationFilterData: TableInfo = TableInfo("ApplicationFilterData", _columnsApplicationFilterData, _foreignKeysApplicationFilterData, _indicesApplicationFilterData)
      val _existingApplicationFilterData: TableInfo = read(connection, "ApplicationFilterData")
      if (!_infoApplicationFilterData.equals(_existingApplicationFilterData)) {
        return RoomOpenDelegate.ValidationResult(false, """
            |ApplicationFilterData(com.syrero.hiring_library.candidates.data.ApplicationFilterData).
            | Expected:
            |""".trimMargin() + _infoApplicationFilterData + """
            |
            | Found:
            |""".trimMargin() + _existingApplicationFilterData)
      }
      return RoomOpenDelegate.ValidationResult(true, null)
    }

    public override fun dropAllTables(connection: SQLiteConnection) {
      connection.execSQL("DROP TABLE IF EXISTS `ApplicationSortData`")
      connection.execSQL("DROP TABLE IF EXISTS `JobOpeningFilterData`")
      connection.execSQL("DROP TABLE IF EXISTS `ApplicationFilterData`")
    }
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      MutableList<Migration> = mutableListOf()

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "ApplicationSortData",
        "JobOpeningFilterData", "ApplicationFilterData")
  }

  public override fun getRequiredAutoMigrationSpecClasses(): MutableSet<KClass<out AutoMigrationSpec>>
      = mutableSetOf()

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ApplicationSortDao::class,
        ApplicationSortDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(JobOpeningFilterDao::class,
        JobOpeningFilterDao_Impl.Companion.getTypeConverters())
    _typeConvertersMap.put(ApplicationFilterDao::class,
        ApplicationFilterDao_Impl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun clearAllTables() {
    super.performClear(false, "ApplicationSortData", "JobOpeningFilterData", "ApplicationFilterData")
  }

  public override fun getSortDao(): ApplicationSortDao = _sortDao.value

  public override fun getCandidateDao(): JobOpeningFilterDao = _candidateDao.value

  public override fun getFilterDao(): ApplicationFilterDao = _filterDao.value
}
