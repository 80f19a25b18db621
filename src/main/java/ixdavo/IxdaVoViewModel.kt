package ixdavo

import accessibility.ConsumableEvent
import androidx.compose.foundation.lazy.LazyListState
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
import com.syrero.bamboodata.models.CytaVioWrapper

class IxdaVoViewModel : BaseViewModel() {

    private val repository = lazy { IxdaVoRepository() }

    /**
     * Each repository emission maps to a fresh LiveData. Only SUCCESS publishes a value; ERROR
     * shows an alert and other statuses publish nothing.
     */
    val notesLive: LiveData<CytaVioWrapper?> = repository.value.getNotesLiveData().switchMap {
        val result = MutableLiveData<CytaVioWrapper?>()
        when (it?.status) {
            OutcomeState.SUCCESS -> {
                val notes: CytaVioWrapper? = it.data
                // Empty state only when the wrapper and its list are present and the list is empty
                showEmptyState(notes?.notes?.isEmpty() == true)
                result.value = notes
            }

            OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())

            else -> {}
        }
        // Loading stops for every status, including a null result and ERROR, so the indicator
        // never outlives an emission.
        stopLoading()
        return@switchMap result
    }

    val actionResultLive: LiveData<ConsumableEvent<CytaVioActionResult?>?> = repository.value.getDeleteLiveData().switchMap {
        val result = MutableLiveData<ConsumableEvent<CytaVioActionResult?>?>()
        when (it?.status) {
            // A success with null data emits nothing. The ConsumableEvent wrapper lets the result
            // be handled only once.
            OutcomeState.SUCCESS -> it.data?.let { result.value = ConsumableEvent(it) }
            OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
            else -> {}
        }
        stopLoading()
        return@switchMap result
    }

    /**
     * The notes as the screens read them; the same LiveData as notesLive.
     */
    val notes: LiveData<CytaVioWrapper?>
        get() = notesLive

    var employeeId: String? = null

    // Compose screen state. It lives here so the open sheet, the dialog and the scroll position
    // survive configuration changes.

    /**
     * The note the sheet and the delete dialog act on; set when a row is tapped.
     */
    var selectedNote by mutableStateOf<CytaVio?>(null)

    var isBottomSheetShown by mutableStateOf(false)

    var isDeleteDialogShown by mutableStateOf(false)

    val listState = LazyListState()

    fun refresh(force: Boolean) {
        // Without force, notes load only while notesLive holds no value.
        if (force || notesLive.value == null) {
            startLoading()
            //forcing the refresh if appropriate
            repository.value.loadNotes(employeeId!!)
        }
    }

    fun deleteNote(noteId: String) {
        showLoading()
        repository.value.deleteNote(employeeId!!, noteId)
    }

}
