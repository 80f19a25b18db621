package app.jobs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.LoadState
import app.data.state.Resource2
import com.syrero.android.models.ats.JobInfo
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents

/**
 * The job opening a job detail screen shows (its tabs share it): its id, and its title, loaded
 * from the job when the screen was opened without one.
 */
class JobDetailParentViewModel : BaseViewModel() {
    private val repository = JobListRepository()

    var jobId: Int? = null
    var title: String? = null

    /** The job's title, once loaded. */
    val titleLiveData: LiveData<String> = repository.getJobInfoLiveData().switchMap { mapTitle(it) }

    /** Loads the job once; see [refreshJob] to load it again. */
    fun loadJob() {
        if (repository.getJobInfoLiveData().value == null) refreshJob(false)
    }

    fun refreshJob(force: Boolean) {
        if (force || repository.getJobInfoLiveData().value?.status != LoadState.LOADING) {
            repository.loadJobInfo(jobId?.toString())
        }
    }

    private fun mapTitle(result: Resource2<JobInfo>?): LiveData<String> {
        val data = MutableLiveData<String>()
        when (result?.status) {
            LoadState.SUCCESS -> result.data?.title?.label?.let {
                title = it
                data.value = it
            }
            LoadState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
            else -> {}
        }
        return data
    }
}
