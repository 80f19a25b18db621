/*
 * Loads the status options for applicationId and posts the chosen status, both through an
 * ApplicationActionsViewModel it creates itself. Each call starts the shared loading state.
 * switchMap turns the resulting Resource2 emissions into the two exposed LiveData, stopping
 * loading on success or error and showing the default alert on error. switchMap observes its
 * source only while its result is observed, so statusList or submitResult must have an observer
 * for loading to end.
 */
package statuses

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.ApplicationActionsViewModel
import app.data.state.LoadState
import app.data.state.Resource2
import com.syrero.android.models.ats.GenericReturn
import com.syrero.android.models.ats.StatusListConfiguration
import com.syrero.android.models.ats.StatusOption
import com.syrero.android.services.StatusBody
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents

/**
 * The status picker of a candidate: the statuses the application can move to, and the change of
 * status once one is chosen.
 */
class StatusViewModel : BaseViewModel() {
    private val api = ApplicationActionsViewModel()

    var applicationId: String? = null
    var applicantName: String? = null
    var selectedStatusId: Int? = null

    /**
     * Each source emission yields a fresh LiveData; a loading or null result yields one with no
     * value, so observers keep the previous list.
     */
    val statusList: LiveData<List<StatusListConfiguration>?> = api.getStatusOptions().switchMap { mapOptions(it) }

    /** One event per successful change, carrying what the server returned (the new status note's id). */
    val submitResult: LiveData<ConsumableEvent<GenericReturn>> = api.getStatus().switchMap { mapSubmit(it) }

    /**
     * applicationId should be set first; it is passed on as is, even when null.
     */
    fun loadStatusList() {
        startLoading()
        api.loadStatusOptions(applicationId)
    }

    fun submitStatus(statusBody: StatusBody) {
        startLoading()
        api.postStatus(applicationId, statusBody)
    }

    private fun mapOptions(result: Resource2<List<StatusOption>>?): LiveData<List<StatusListConfiguration>?> {
        val data = MutableLiveData<List<StatusListConfiguration>?>()
        when (result?.status) {
            LoadState.SUCCESS -> {
                // Options keep only their id and label; a success without data sets the list to
                // null rather than leaving it unset.
                data.value = result.data?.map { StatusListConfiguration(it.id, it.label) }
                stopLoading()
            }
            LoadState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
            else -> {}
        }
        return data
    }

    private fun mapSubmit(result: Resource2<GenericReturn>?): LiveData<ConsumableEvent<GenericReturn>> {
        val data = MutableLiveData<ConsumableEvent<GenericReturn>>()
        when (result?.status) {
            LoadState.SUCCESS -> {
                // A success with no body emits no event but still ends loading.
                result.data?.let { data.value = ConsumableEvent(it) }
                stopLoading()
            }
            LoadState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
            else -> {}
        }
        return data
    }
}
