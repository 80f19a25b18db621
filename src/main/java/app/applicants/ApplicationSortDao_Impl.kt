/*
 * Saves and loads the sort chosen for a job's candidate list in the ApplicationSortData table.
 * saveSortData upserts through the insert adapter inside a write transaction. loadSortData runs a
 * blocking, read-only query and returns the first matching row, or null when there is none. The
 * job id is bound as text here, while the filter table binds it as an integer.
 */
package app.applicants

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room access to the ApplicationSortData table (one saved sort per job id), in the form Room
 * generates for [ApplicationSortDao].
 */
class ApplicationSortDao_Impl(private val __db: RoomDatabase) : ApplicationSortDao() {
    private val __insertAdapterOfApplicationSortData = object : EntityInsertAdapter<ApplicationSortParams>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ApplicationSortData` (`jobId`,`sortId`) VALUES (?,?)"

        // Both values bind as text. A clash on a unique key replaces the old row instead of
        // raising an error.
        override fun bind(statement: SQLiteStatement, entity: ApplicationSortParams) {
            statement.bindText(1, entity.jobId)
            statement.bindText(2, entity.sortId)
        }
    }

    override fun saveSortData(applicationSortData: ApplicationSortParams): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfApplicationSortData.insert(_connection, applicationSortData)
    }

    /**
     * Blocks the calling thread until the query finishes. Returns null when no row has this jobId.
     */
    override fun loadSortData(jobId: String): ApplicationSortParams? {
        val _sql: String = "SELECT * FROM ApplicationSortData WHERE jobId = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, jobId)
                // Columns are looked up by name, so the SELECT * column order does not matter. A
                // missing column throws.
                val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
                val _columnIndexOfSortId: Int = getColumnIndexOrThrow(_stmt, "sortId")
                val _result: ApplicationSortParams?
                if (_stmt.step()) {
                    _result = ApplicationSortParams(_stmt.getText(_columnIndexOfJobId), _stmt.getText(_columnIndexOfSortId))
                } else {
                    _result = null
                }
                return@performBlocking _result
            } finally {
                // Closed whether the read returns normally or throws.
                _stmt.close()
            }
        }
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
