/*
 * Turns the repository's notes and comment-action results into UI streams. Each new repository
 * result is mapped through switchMap into a fresh LiveData, so the notes list and the one-shot
 * action events always follow the latest emission. The mapping also drives the shared base-class
 * UI state by toggling the empty state, alerts and loading. Callers start a fetch with loadNotes
 * and trigger removals with updateComment, and the results arrive asynchronously through the
 * repository streams.
 */
package app.lorvofen

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.LorvoFenRepository
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboodata.api.services.LorvoFenWrapper
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.notes.NotesInfo

class ApplicationNotesViewModel : BaseViewModel() {

    private val repository by lazy { LorvoFenRepository() }
    val notes: LiveData<List<NotesInfo>> = repository.commentsLiveData.switchMap { mapNotesResult(it) }
    val events: LiveData<ConsumableEvent<Unit>> = repository.actionLiveData.switchMap { mapActionResult(it) }

    /**
     * Returns a new LiveData for each result, but only SUCCESS with non-null data sets a value. On
     * ERROR, or any other status, the new source stays empty, so notes observers receive nothing
     * new.
     */
    private fun mapNotesResult(result: ApiResult<List<LorvoFenWrapper?>?>): LiveData<List<NotesInfo>> {
        val returnData = MutableLiveData<List<NotesInfo>>()
        when (result.status) {
            OutcomeState.SUCCESS -> {
                showEmptyState(result.data.isNullOrEmpty())
                result.data?.let {
                    returnData.value = flattenNotes(it)
                }
                stopLoading()
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
        }
        return returnData
    }

    /**
     * Places each root note directly before its replies and drops null wrappers and wrappers
     * without notes. For example, [A with replies r1, r2; null; B without replies] gives [A, r1,
     * r2, B].
     */
    private fun flattenNotes(data: List<LorvoFenWrapper?>): List<NotesInfo> =
        data
            .mapNotNull { it?.notesInfo }
            .flatMap { rootNote ->
                val returnList = mutableListOf<NotesInfo>()
                returnList.add(rootNote)
                rootNote.commentInfo?.replies?.let {
                    returnList.addAll(it)
                }
                returnList
            }
            .toList()

    private fun mapActionResult(result: ApiResult<*>): LiveData<ConsumableEvent<Unit>> {
        val returnData = MutableLiveData<ConsumableEvent<Unit>>()
        when (result.status) {
            OutcomeState.SUCCESS -> {
                // Only SUCCESS emits an event, and unlike the error branch it does not call
                // stopLoading.
                returnData.value = ConsumableEvent(Unit)
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
                stopLoading()
            }
        }
        return returnData
    }

    fun updateComment(applicationId: String, commentId: String, triggerApplicationReload: Boolean) {
        repository.deleteComment(applicationId, commentId, triggerApplicationReload)
    }

    fun loadNotes(applicationId: String, force: Boolean) {
        // Without force, a fetch happens only while notes has no value yet.
        if (force || notes.value == null) {
            firstLoad = true
            repository.loadComments(applicationId)
        }
    }
}
