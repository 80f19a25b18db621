/*
 * Reads and writes the saved status filter of a job in the ApplicationFilterData table.
 * saveFilterData upserts one row inside a write transaction. getFilterData reads that row once, on
 * the calling thread. observeFilterData wraps the same readFilter query in a LiveData that reruns
 * whenever the table is invalidated. Both reads go through readFilter, so a column change needs
 * making only there.
 */
package app.applicants

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room access to the ApplicationFilterData table (one saved status filter per job id), in the form
 * Room generates for [ApplicationFilterDao].
 */
class ApplicationFilterDao_Impl(private val __db: RoomDatabase) : ApplicationFilterDao() {
    /**
     * On a clash with a unique key, INSERT OR REPLACE overwrites the old row instead of failing.
     */
    private val __insertAdapterOfApplicationFilterData = object : EntityInsertAdapter<FilterOption>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ApplicationFilterData` (`jobId`,`filterId`,`isFilterGroup`) VALUES (?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: FilterOption) {
            statement.bindLong(1, entity.jobId.toLong())
            statement.bindText(2, entity.filterId)
            // The flag is stored as an integer: true binds 1 and false binds 0. readFilter reads
            // any nonzero value back as true.
            statement.bindLong(3, if (entity.isFilterGroup) 1L else 0L)
        }
    }

    /**
     * The arguments false and true ask for a writable connection inside a transaction.
     */
    override fun saveFilterData(jobOpeningFilterData: FilterOption): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfApplicationFilterData.insert(_connection, jobOpeningFilterData)
    }

    /**
     * Read-only and outside a transaction. The calling thread blocks until the query returns.
     */
    override fun getFilterData(jobId: Int): FilterOption? =
        performBlocking(__db, true, false) { _connection -> readFilter(_connection, jobId) }

    /**
     * Emits null while no row has this jobId, and emits again each time ApplicationFilterData is
     * reported changed.
     */
    override fun observeFilterData(jobId: Int): LiveData<FilterOption?> =
        __db.invalidationTracker.createLiveData(arrayOf("ApplicationFilterData"), false) { _connection ->
            readFilter(_connection, jobId)
        }

    private fun readFilter(_connection: SQLiteConnection, jobId: Int): FilterOption? {
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM ApplicationFilterData WHERE jobId = ?")
        try {
            _stmt.bindLong(1, jobId.toLong())
            // Columns are looked up by name, so SELECT * still works if the column order changes.
            // A missing column throws.
            val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
            val _columnIndexOfFilterId: Int = getColumnIndexOrThrow(_stmt, "filterId")
            val _columnIndexOfIsFilterGroup: Int = getColumnIndexOrThrow(_stmt, "isFilterGroup")
            // Only the first matching row is read. Any further rows for the same jobId are
            // ignored.
            return if (_stmt.step()) {
                FilterOption(
                    _stmt.getLong(_columnIndexOfJobId).toInt(),
                    _stmt.getText(_columnIndexOfFilterId),
                    _stmt.getLong(_columnIndexOfIsFilterGroup).toInt() != 0
                )
            } else {
                null
            }
        } finally {
            // Closed on every path, including when a column lookup throws.
            _stmt.close()
        }
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
