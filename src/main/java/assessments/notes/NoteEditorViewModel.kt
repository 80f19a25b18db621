/*
 * Keeps the editing state of one assessment note in a StateFlow and stores it through
 * PerformanceRepository. Edits change only content. Saving copies content into savedContent once
 * the repository reports Success. Discarding puts savedContent back into content.
 */
package assessments.notes

import app.base.viewmodel.EncoreViewModel
import androidx.lifecycle.viewModelScope
import com.syrero.android.repositories.PerformanceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success

public class NoteEditorViewModel(
  private val repository: PerformanceRepository,
  private val employeeId: String,
  private val reviewPeriodId: String,
  private val initialContent: String?
) : EncoreViewModel() {

  /**
   * A null initialContent starts both texts as empty strings, so a new note begins with content
   * equal to savedContent.
   */
  private val _uiState = MutableStateFlow(
    NoteEditorState(
      employeeId = employeeId,
      reviewPeriodId = reviewPeriodId,
      content = initialContent ?: "",
      savedContent = initialContent ?: ""
    )
  )
  internal val uiState: StateFlow<NoteEditorState> = _uiState

  public fun updateContent(newValue: String) =
    _uiState.update { it.copy(content = newValue) }

  public fun discardChanges() =
    _uiState.update { it.copy(content = it.savedContent) }

  public fun onSave(onSuccess: () -> Unit) {
    showLoading()
    viewModelScope.launch {
      // On Failure, savedContent is left unchanged, so discardChanges still restores the text from
      // the last successful save.
      when (val result = repository.upsertAssessmentNote(employeeId, reviewPeriodId, uiState.value.content)) {
        is Success -> {
          // onSuccess runs only after savedContent is updated and the loading state is cleared.
          _uiState.update { it.copy(savedContent = it.content) }
          showEmpty()
          onSuccess()
        }

        is Failure -> {
          showEmpty()
          showErrorMessage("")
        }
      }
    }
  }

  override fun loadInitialData() {
    showLoading()
    viewModelScope.launch { showEmpty() }
  }
}
