/*
 * Edits or creates an employee note from Compose state. save sends noteText through
 * IxdaVoRepository, and switchMap maps the repository's save LiveData into one-shot result events.
 * A reply with success true is posted to result, and an ERROR status or success false shows a
 * DetailError alert; each emission then stops loading. The mapping runs only while result is
 * observed.
 */
package app.cytavio

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.IxdaVoRepository
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.CytaVio
import com.syrero.bamboodata.models.CytaVioActionResult

class EditCytaVioViewModel : BaseViewModel() {

    private val repository: IxdaVoRepository by lazy { IxdaVoRepository() }

    private val resultLiveData: LiveData<ConsumableEvent<CytaVioActionResult>> =
        repository.getSaveLiveData().switchMap { apiResult ->
            val data = MutableLiveData<ConsumableEvent<CytaVioActionResult>>()

            // A null reply or any other status posts nothing but still stops loading.
            when (apiResult?.status) {
                OutcomeState.SUCCESS -> {
                    if ((apiResult.data as CytaVioActionResult?)?.success == true)
                        data.value = ConsumableEvent(apiResult.data!!)
                    else
                        showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
                }
                OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
                else -> {}
            }

            stopLoading()

            data
        }

    val result: LiveData<ConsumableEvent<CytaVioActionResult>>
        get() = resultLiveData

    var noteText by mutableStateOf("")
    var note: CytaVio? = null
    var employeeId: String? = null

    fun save() {
        val bodyText = noteText
        var actionName = "add"

        showEmptyState()

        // Empty text is never sent to the server
        if (hasNote() && bodyText.isNotEmpty()) {
            val noteId = note?.id?.toInt()
            if (noteId != null) {
                // employeeId must be set before save, or the !! throws.
                repository.editNote(employeeId!!, "$noteId", bodyText)
                actionName = "edit"
            }
        } else if (bodyText.isNotEmpty()) {
            repository.createNote(employeeId!!, bodyText)
        }

        // Tracked on every call, even when nothing was sent; for example, empty text on an
        // existing note is tracked as add.
        AnalyticsTracker.trackEvent("Edit Note", mapOf("action" to actionName))
    }

    fun hasNote() = note != null
}
