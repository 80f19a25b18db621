/*
 * Turns a resource of raw sort options into a resource of selectable ApplicationSortItem rows for
 * one job, or for all jobs when jobId is null. Loading passes through unchanged. A non-empty
 * success looks up the saved sort id in the database and posts rows marked with it. Failures post
 * an error. Selecting a row saves it through the sort DAO and re-marks the current rows, and
 * refresh saves the default field the same way.
 */
package app.applicants

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.data.state.LoadState
import app.data.state.Resource2
import hiring.AppStrings
import app.util.doAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.filtersAndSorts.SortOption
import com.syrero.hiring_library.HiringDatabase

class SortOptionsLiveData(basicOptionsLiveData: MutableLiveData<Resource2<List<SortOption>>>, val jobId : String?) :
    MediatorLiveData<Resource2<List<ApplicationSortItem>>>() {

    private val sortDao: SortDataRepository
    private val defaultErrorCode = -1

    init {
        sortDao = HiringDatabase.getDatabase(BambooApplication.getInstance()).getSortDao()

        // These variables are captured by the source lambda and outlive each emission, so an error
        // from an earlier emission is reused when a later success arrives with an empty list.
        var errorMessage: String? = null
        var errorCodeValue: Int? = null

        addSource(basicOptionsLiveData) { resource ->
            if (resource == null) {
                return@addSource
            }

            // A success without data posts nothing; an empty list posts the last known error.
            val showError = when (resource.status) {
                LoadState.SUCCESS -> {
                    val sortOptions = resource.data
                    if (sortOptions != null) {
                        if (!sortOptions.isEmpty()) {
                            observeSortOptions(sortOptions)
                            return@addSource
                        }
                        true
                    } else {
                        false
                    }
                }
                LoadState.LOADING -> {
                    value = Resource2.loading()
                    return@addSource
                }
                else -> {
                    errorMessage = resource.message
                    errorCodeValue = resource.code
                    true
                }
            }

            if (showError) {
                if (errorMessage == null) {
                    // Once the generic text is stored here it stays until another error replaces
                    // it with that error's own message.
                    errorMessage = BambooApplication.getInstance().getString(AppStrings.genericError)
                }

                if (errorCodeValue == null) {
                    // A missing code becomes -1, e.g. an empty-list success after no earlier error
                    // posts the generic message with -1.
                    errorCodeValue = defaultErrorCode
                }

                value = Resource2.error(errorMessage!!, errorCodeValue)
            }
        }
    }

    internal fun selectSort(sortOption: ApplicationSortItem?) {
        doAsync(this) {
            // A null jobId is saved under "-1", so all-jobs choices share one stored record.
            val jobIdValue = jobId ?: ApplicationSortParams.defaultId
            // Clearing the choice (refresh passes null) saves the default field, e.g.
            // "last_updated" for all jobs and "created_date" for a specific job.
            val fieldValue = sortOption?.optionId ?: ApplicationSortItem.getSortFieldFor(jobId)
            val sortParams = ApplicationSortParams(jobIdValue, fieldValue)

            sortDao!!.saveSortData(sortParams)

            // Only rows already held are re-marked; if nothing has been posted yet, the choice is
            // saved but nothing is posted.
            val options = value

            options?.let {
                val displayData = options.data
                displayData?.let {
                    for (option in displayData) {
                        // Exactly the rows whose id equals the saved id become selected; if none
                        // match, every row ends up unselected.
                        option.setSelected(option.optionId == sortParams.sortId)
                    }
                    postValue(Resource2.success(displayData))
                }
            }
        }
    }

    fun refresh() {
        selectSort(null)
    }

    private fun observeSortOptions(sortOptions: List<SortOption>) {
        val db = HiringDatabase.getDatabase(BambooApplication.getInstance())
        // The saved sort id for this job arrives as currentId and becomes each row's selectedId.
        db.getSortDao().resolveSortAsync(jobId) { currentId ->
            var list = sortOptions
            if (jobId != null) {
                // Job-specific lists drop the "job_title" option; the all-jobs list keeps it.
                list = list.filter { it.id != "job_title" }
            }

            val transformed = list.map { ApplicationSortItem(it, currentId, this)}
            postValue(Resource2.success(transformed))
        }

    }
}
