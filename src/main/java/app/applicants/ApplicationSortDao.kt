/*
 * Room-backed SortDataRepository that supplies the abstract load and save, so resolveSort's
 * fallback logic works against stored sort settings.
 */
package app.applicants

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class ApplicationSortDao : SortDataRepository() {
    /**
     * Returns null when no row exists for jobId.
     */
    @Query("SELECT * FROM ApplicationSortData WHERE jobId = :jobId")
    abstract override fun loadSortData(jobId: String): ApplicationSortParams?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun saveSortData(applicationSortData: ApplicationSortParams)
}
