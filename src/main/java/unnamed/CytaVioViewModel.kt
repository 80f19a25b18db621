/*
 * Exposes a notes list and a note-delete outcome to the UI by mapping repository LiveData results
 * through switchMap. It also holds Compose state for the selected note, editor and delete-dialog
 * visibility, and list scroll. currentNoteId must be set before refreshNotes or deleteNote,
 * because both force-unwrap it before calling the repository. The matching switchMap calls
 * stopLoading when the repository emits. Those switchMap bodies run only while their LiveData has
 * an active observer, so an unobserved result never calls stopLoading.
 */
package unnamed

import accessibility.ConsumableEvent
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.IxdaVoRepository
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.CytaVio
import com.syrero.bamboodata.models.CytaVioActionResult
import com.syrero.bamboodata.models.CytaVioWrapper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class CytaVioViewModel : BaseViewModel() {
    private var noteId: String? = null

    private val repository by lazy { IxdaVoRepository() }

    private val saving : MutableState<Boolean> = mutableStateOf(false)

    private var listState: MutableState<LazyListState> = mutableStateOf(LazyListState())
    private val note: MutableState<CytaVio?> = mutableStateOf(null)
    private val showDeleteDialog: MutableState<Boolean> = mutableStateOf(false)
    private val showEditor: MutableState<Boolean> = mutableStateOf(false)


    /**
     * Both the stored id and this argument are force-unwrapped, so a null in either throws before
     * the repository is called.
     */
    fun deleteNote(noteId: String?) {
        showLoading()
        repository.deleteNote(this.noteId!!, noteId!!)
    }

    /**
     * Each repository emission yields a fresh MutableLiveData: success with non-null data posts
     * one ConsumableEvent, error posts nothing and raises an alert, and any other or null status
     * posts nothing; stopLoading runs for every emission.
     */
    private val actionResult: LiveData<ConsumableEvent<CytaVioActionResult>> =
        repository.getDeleteLiveData().switchMap { apiResult: ApiResult<CytaVioActionResult>? ->
            val posted: MutableLiveData<ConsumableEvent<CytaVioActionResult>> =
                MutableLiveData<ConsumableEvent<CytaVioActionResult>>()
            when (apiResult?.status) {
                OutcomeState.SUCCESS -> apiResult!!.data?.let { posted.value = ConsumableEvent(it) }
                OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
                else -> {}
            }
            stopLoading()
            posted
        }

    val noteActionResult: LiveData<ConsumableEvent<CytaVioActionResult>>
        get() = actionResult

    var currentNoteId: String?
        get() = noteId
        set(noteId) {
            this.noteId = noteId
        }

    /**
     * Skips the request when not forced and notesWrapper already holds a value; e.g.
     * refreshNotes(false) on first use loads, while a later refreshNotes(false) after an observed,
     * successful non-null load does not.
     */
    fun refreshNotes(forceNetwork: Boolean) {
        // load only when forced or when nothing has been loaded yet
        if (forceNetwork || this.notesWrapper.value === null) {
            startLoading()
            repository.loadNotes(noteId!!)

        }
    }

    /**
     * The returned MutableState is the same object held here, so callers can read or replace the
     * LazyListState through it.
     */
    fun getListState(): MutableState<LazyListState> {
        return listState;
    }


    fun getNotesWrapper(): LiveData<CytaVioWrapper?> {
        return notesWrapper
    }




    /**
     * Notes loaded for the current id
     */
    private val notesWrapper: LiveData<CytaVioWrapper?> =
        repository.getNotesLiveData().switchMap { apiResult: ApiResult<CytaVioWrapper>? ->
            val posted: MutableLiveData<CytaVioWrapper?> = MutableLiveData()
            when (apiResult?.status) {
                OutcomeState.SUCCESS -> {
                    val notesWrapper = apiResult!!.data
                    // The empty state is shown only for a non-null, empty notes list; a null
                    // wrapper or null notes list passes false.
                    showEmptyState(
                        notesWrapper?.notes?.isEmpty() == true
                    )
                    posted.setValue(apiResult!!.data)
                }

                OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                else -> {}
            }
            stopLoading()
            posted
        }


    fun getNote(): CytaVio? {
        return note.value;
    }

    fun isShowEditor(): Boolean {
        return showEditor.value;
    }

    fun isShowDeleteDialog(): Boolean {
        return showDeleteDialog.value;
    }

    fun setShowEditor(shouldShow: Boolean) {
        updateShowEditor(shouldShow)
    }

    fun setShowDeleteDialog(shouldShow: Boolean) {
        updateShowDeleteDialog(shouldShow)
    }

    fun setNote(note: CytaVio?) {
        this.note.value = note;
    }

    fun updateShowEditor(shouldShow: Boolean) {
        showEditor.value = shouldShow
    }

    fun updateShowDeleteDialog(shouldShow: Boolean) {
        showDeleteDialog.value = shouldShow
    }
}
