package emails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.EmailViewModel
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.android.models.ats.ApplicantPerson
import com.syrero.android.models.ats.CandidateEmailsSummary
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents

/**
 * The emails of one candidate (sent and scheduled) for the email tab, and the people they name so
 * an opened email can show its sender and recipients.
 */
class EmailsViewModel : BaseViewModel() {
    private val api = EmailViewModel()
    private var applicationId: String? = null

    /** The people of the last summary, kept for the email detail screen. */
    var people: List<ApplicantPerson>? = null

    val peopleSummary: List<ApplicantPerson>?
        get() = people

    val summaryLiveData: LiveData<CandidateEmailsSummary?> = api.summaryLiveData2.switchMap { mapSummary(it) }

    fun loadEmails(applicationId: String) {
        this.applicationId = applicationId
    }

    /** Loads the summary of the candidate set by [loadEmails]; without [forceRefresh] only once. */
    fun loadSummary(forceRefresh: Boolean) {
        if (forceRefresh || api.summaryLiveData2.value == null) {
            startLoading()
            api.loadSummary(applicationId)
        }
    }

    private fun mapSummary(result: ApiResult<CandidateEmailsSummary>?): LiveData<CandidateEmailsSummary?> {
        val data = MutableLiveData<CandidateEmailsSummary?>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                showEmptyState(result.data?.result.isNullOrEmpty())
                data.value = result.data
                stopLoading()
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
            else -> {}
        }
        return data
    }
}
