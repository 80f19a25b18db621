/*
 * Drives the job detail screen. fetchJob asks the repository to load jobId, and items turns each
 * load result into rows. On success it fills the header fields and posts both the posting URL and
 * the list from buildItems. On error it stops loading and shows the default error alert.
 */
package app.jobdetail

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.LoadState
import app.jobs.JobListRepository
import app.util.DateUtils
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.JobInfo
import java.net.URL

class JobDetailViewModel : BaseViewModel() {

    lateinit var jobId: String
    var titleText = ObservableField("")
        private set
    var postedDateText = ObservableField("")
        private set
    var departmentText = ObservableField("")
        private set
    var locationText = ObservableField("")
        private set
    var postedDateVisibility = ObservableField(View.VISIBLE)
        private set
    var departmentVisibility = ObservableField(View.VISIBLE)
        private set
    var locationVisibility = ObservableField(View.VISIBLE)
        private set
    private val repository by lazy {
        JobListRepository()
    }

    val postingUrlLiveData by lazy {
        MutableLiveData<String>()
    }

    /**
     * switchMap gives each emission a fresh LiveData, so any state except SUCCESS with data adds
     * no new list: items keeps its last list, or stays null if none was ever posted.
     */
    val items = repository.getJobInfoLiveData().switchMap {
        MutableLiveData<List<Any>>().apply {
            when (it?.status) {
                LoadState.SUCCESS -> {
                    val dataObj = it?.data
                    dataObj?.let { data ->
                        titleText.set(data.title?.label)
                        // Each optional field shows its text when present and otherwise goes GONE,
                        // leaving its old text hidden.
                        data.postedDate?.let {
                            postedDateText.set(DateUtils.formatRelativeDate(it, BambooApplication.instance))
                            postedDateVisibility.set(View.VISIBLE)
                        } ?: run {
                            postedDateVisibility.set(View.GONE)
                        }

                        data.department?.label?.let {
                            departmentText.set(it)
                            departmentVisibility.set(View.VISIBLE)
                        } ?: run {
                            departmentVisibility.set(View.GONE)
                        }

                        data.location?.label?.let {
                            locationText.set(it)
                            locationVisibility.set(View.VISIBLE)
                        } ?: run {
                            locationVisibility.set(View.GONE)
                        }

                        // Posted whenever a URL exists, even for a draft, unlike the link row.
                        data.postingUrl?.let { url ->
                            postingUrlLiveData.postValue(url)
                        }
                        postValue(buildItems(data))
                    }
                }
                LoadState.ERROR -> {
                    stopLoading()
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                }
                else -> {}
            }
        }
    }

    private fun buildItems(
        jobInfo: JobInfo?
    ): List<Any> {
        // Rows follow a fixed order: the link, then the Hiring Lead header and lead, then the
        // Collaborators header and each collaborator. A null jobInfo gives an empty list.
        val ret = mutableListOf<Any>()

        jobInfo?.let { job ->
            // show link if not a draft
            if (!job.isDraft) {
                job.postingUrl?.let {
                    // URL throws MalformedURLException for a malformed string.
                    ret.add(URL(it))
                }
            }

            // find the hiring lead
            job.hiringLead?.let {
                ret.add(SectionHeader(
                    title = "Hiring Lead",
                    includeExtraPadding = false
                ))
                ret.add(it)
            }

            job.collaborators?.let { collaborators ->
                if (collaborators.isNotEmpty()) {
                    // For example, three collaborators give "Collaborators (3)"; a null or empty
                    // list adds no header.
                    ret.add(SectionHeader(
                        title = "Collaborators (${collaborators.size})",
                        includeExtraPadding = true
                    ))

                    collaborators.forEach {
                        ret.add(it)
                    }
                }
            }
        }

        return ret.toList()
    }

    fun fetchJob(
        forceReload: Boolean = false
    ) {
        // Loads only when forced or while items has no list, so repeat calls after a success do
        // nothing. jobId must be assigned first, or the lateinit read throws.
        if (forceReload || items.value == null) {
            startLoading()
            repository.loadJobInfo(jobId)
        }
    }
}
