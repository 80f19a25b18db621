/*
 * Implements JobOpeningFilterStore over the JobOpeningFilterData table. Writes go through an
 * insert adapter whose INSERT OR REPLACE keeps one row per filterType, the primary key. getFilter
 * runs a blocking read-only query. observeFilter wraps the same query in LiveData that the
 * invalidation tracker reruns whenever that table changes. Both map the row by column name and
 * return null when no row exists.
 */
package app.jobs

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class JobOpeningFilterStoreImpl(private val __db: RoomDatabase): JobOpeningFilterStore {
    private val __insertionAdapterOfJobOpeningFilterData = JobOpeningFilterInsertAdapter()

    class JobOpeningFilterInsertAdapter : EntityInsertAdapter<JobOpeningFilterData>() {
        // Because of REPLACE, saving a filterType that already has a row overwrites its filterId
        // and isFilterGroup.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `JobOpeningFilterData` (`filterType`,`filterId`,`isFilterGroup`) VALUES (?,?,?)"

        // Placeholders are 1-based and are bound in the column order of the query above.
        protected override fun bind(statement: SQLiteStatement, entity: JobOpeningFilterData) {
            statement.bindLong(1, entity.filterType.toLong())
            statement.bindText(2, entity.filterId)
            // The Boolean is stored as 1 or 0.
            val _tmp: Int = if (entity.isFilterGroup) 1 else 0
            statement.bindLong(3, _tmp.toLong())
        }
    }

    /**
     * Runs as a write inside a transaction (read-only false, transaction true) and blocks the
     * caller until it completes.
     */
    override fun save(jobOpeningFilterData: JobOpeningFilterData): Unit = performBlocking(__db, false, true) { _connection ->
        __insertionAdapterOfJobOpeningFilterData.insert(_connection, jobOpeningFilterData)
    }


    override fun observeFilter(filterType: Int): LiveData<JobOpeningFilterData?> {
        val _sql: String = "SELECT * FROM JobOpeningFilterData WHERE filterType = ?"
        // Listening on the table name means a change to any row reruns the query, not only a
        // change to this filterType's row. The second argument keeps the query outside a
        // transaction.
        return __db.invalidationTracker.createLiveData(
            arrayOf("JobOpeningFilterData"),
            false
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, filterType.toLong())
                // Columns are looked up by name because SELECT * gives no fixed order, and a
                // missing column throws.
                val _columnIndexOfFilterType: Int = getColumnIndexOrThrow(_stmt,
                    "filterType")
                val _columnIndexOfFilterId: Int = getColumnIndexOrThrow(_stmt, "filterId")
                val _columnIndexOfIsFilterGroup: Int = getColumnIndexOrThrow(_stmt,
                    "isFilterGroup")
                // step returns false when no row matches, which gives null. Because filterType is
                // the key, at most one row exists.
                val _result: JobOpeningFilterData?
                if (_stmt.step()) {
                    val _tmpFilterType: Int
                    _tmpFilterType = _stmt.getLong(_columnIndexOfFilterType).toInt()
                    val _tmpFilterId: String
                    _tmpFilterId = _stmt.getText(_columnIndexOfFilterId)
                    val _tmpIsFilterGroup: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsFilterGroup).toInt()
                    // Any nonzero stored value reads back as true.
                    _tmpIsFilterGroup = _tmp != 0
                    _result = JobOpeningFilterData(_tmpFilterType, _tmpFilterId, _tmpIsFilterGroup)
                } else {
                    _result = null
                }
                return@createLiveData _result
            } finally {
                // The statement is closed even when binding or reading throws.
                _stmt.close()
            }
        }
    }

    override fun getFilter(filterType: Int): JobOpeningFilterData? {
        val _sql: String = "SELECT * FROM JobOpeningFilterData WHERE filterType = ?"
        // Read-only and outside a transaction, and blocks until the row has been read.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, filterType.toLong())
                val _columnIndexOfFilterType: Int = getColumnIndexOrThrow(_stmt,
                    "filterType")
                val _columnIndexOfFilterId: Int = getColumnIndexOrThrow(_stmt, "filterId")
                val _columnIndexOfIsFilterGroup: Int = getColumnIndexOrThrow(_stmt,
                    "isFilterGroup")
                val _result: JobOpeningFilterData?
                if (_stmt.step()) {
                    val _tmpFilterType: Int
                    _tmpFilterType = _stmt.getLong(_columnIndexOfFilterType).toInt()
                    val _tmpFilterId: String
                    _tmpFilterId = _stmt.getText(_columnIndexOfFilterId)
                    val _tmpIsFilterGroup: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsFilterGroup).toInt()
                    _tmpIsFilterGroup = _tmp != 0
                    _result = JobOpeningFilterData(_tmpFilterType, _tmpFilterId, _tmpIsFilterGroup)
                } else {
                    _result = null
                }
                return@performBlocking _result
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * No type converters are needed, since every column maps to an Int, a String or a Boolean.
         */
        fun getTypeConverters(): List<KClass<*>> = emptyList()
    }
}
