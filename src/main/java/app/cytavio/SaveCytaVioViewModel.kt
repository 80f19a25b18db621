/*
 * Saves a note for an employee from text passed to save: an existing note is edited by its id, and
 * otherwise a new one is created. switchMap maps the repository's save LiveData into one-shot
 * result events while result is observed. ERROR or success false shows a DetailError alert, and
 * stopLoading follows each emission.
 */
package app.cytavio

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.IxdaVoRepository
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.CytaVio
import com.syrero.bamboodata.models.CytaVioActionResult

class SaveCytaVioViewModel : BaseViewModel() {

    private val repository: IxdaVoRepository by lazy { IxdaVoRepository() }

    private val resultLiveData: LiveData<ConsumableEvent<CytaVioActionResult>> =
        repository.getSaveLiveData().switchMap { apiResult ->
            val data = MutableLiveData<ConsumableEvent<CytaVioActionResult>>()

            when (apiResult?.status) {
                OutcomeState.SUCCESS ->
                    if ((apiResult.data as CytaVioActionResult?)?.success == true)
                        data.value = ConsumableEvent(apiResult.data!!)
                    else
                        showAlert(BaseViewModelEvents.ErrorEvents.DetailError())

                OutcomeState.ERROR ->
                    showAlert(BaseViewModelEvents.ErrorEvents.DetailError())

                else -> {}
            }

            stopLoading()

            data
        }

    val result: LiveData<ConsumableEvent<CytaVioActionResult>>
        get() = resultLiveData

    var note: CytaVio? = null
    var employeeId: String? = null

    fun hasNote() = note != null

    /**
     * Null text is sent as an empty string, so unlike EditCytaVioViewModel, empty notes are sent.
     */
    fun save(noteText: String?) {
        var actionName = "add"

        showEmptyState()

        if (hasNote()) {
            // A note whose id is null sends nothing, yet the event is still tracked as add.
            val noteId = note?.id?.toInt()
            if (noteId != null) {
                repository.editNote(employeeId!!, "$noteId", noteText.orEmpty())
                actionName = "edit"
            }
        } else {
            // employeeId must be set first, or the !! throws.
            repository.createNote(employeeId!!, noteText.orEmpty())
        }

        AnalyticsTracker.trackEvent("Edit Note", mapOf("action" to actionName))
    }
}
