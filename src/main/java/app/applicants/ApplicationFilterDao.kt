/*
 * Room data access for per-job filter options, implementing JobOpeningFilterStore with a one-shot
 * lookup, an observable lookup and an insert-or-replace save, all keyed by jobId.
 */
package app.applicants

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class ApplicationFilterDao : JobOpeningFilterStore {

    @Query("SELECT * FROM ApplicationFilterData WHERE jobId = :jobId")
    abstract override fun getFilterData(jobId: Int): FilterOption?

    @Query("SELECT * FROM ApplicationFilterData WHERE jobId = :jobId")
    abstract override fun observeFilterData(jobId: Int): LiveData<FilterOption?>

    /**
     * REPLACE makes saving a second time with a conflicting key overwrite the stored row rather
     * than fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun saveFilterData(jobOpeningFilterData: FilterOption)
}
