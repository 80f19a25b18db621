/*
 * Holds the state for reviewing a file before upload: the file's URI and name, the chosen folder's
 * name and category id, and the folders the user can upload into. Both are exposed as read-only
 * StateFlows and changed only through copies of immutable values. Folders are fetched from the
 * repository on the IO dispatcher, then filtered to uploadable ones and sorted by name. Setting a
 * folder name stores it and triggers a reload, which then resolves that name to a category id.
 * Picking a folder with selectFolder sets both values directly.
 */
package app.calmeza.folderselection

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.syrero.android.models.files.Folder2
import com.syrero.android.repositories.CalmeZaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Success
import app.base.viewmodel.EncoreViewModel

class CompanyFileReviewViewModel(
    private val repository: CalmeZaRepository
) : EncoreViewModel() {

    private val _state = MutableStateFlow(ReviewDocumentState())
    val documentState: StateFlow<ReviewDocumentState> = _state.asStateFlow()

    /**
     * Stays empty until a response with categories arrives, and holds only folders whose upload
     * flag is true.
     */
    private val _folders = MutableStateFlow<List<Folder2>>(emptyList())
    val folders: StateFlow<List<Folder2>> = _folders.asStateFlow()

    /**
     * Set once the pane has applied its navigation arguments, so returning from folder selection
     * keeps the folder the user picked.
     */
    var argumentsApplied = false

    fun loadFolders(shouldUpdateSelection: Boolean = false) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getCalmeZaList()
            if (result is Success) {
                val categories = result.data.categories
                // Folder list is left untouched when the response has no categories
                if (categories != null) {
                    val folders = categories
                        .map { category -> category.toFolder2() }
                        .filter { folder -> folder.canUploadFiles == true }
                        .sortedWith(FolderNameComparator())
                    // The list must be stored before the selection is resolved, because
                    // updateSelectedFolderIdFor reads _folders.value.
                    _folders.update { folders }
                    if (shouldUpdateSelection) {
                        updateSelectedFolderIdFor()
                    }
                }
                showEmpty()
            }
        }
    }


    class FolderNameComparator : Comparator<Folder2> {
        override fun compare(a: Folder2, b: Folder2): Int {
            // compareValues puts a null name first and compares strings case-sensitively, so
            // "Zeta" sorts before "alpha".
            return compareValues(a.name, b.name)
        }
    }

    fun setFileUri(uriString: String?) {
        // A null argument leaves the current URI unchanged.
        uriString?.let {
            _state.update { state ->
                state.copy(uri = Uri.parse(it))
            }
        }
    }

    fun setFolderName(folderName: String?) {
        folderName?.let {
            _state.update { state ->
                state.copy(folderName = it)
            }
            // The category id is only resolved once this asynchronous load completes, so
            // categoryId can lag behind folderName.
            loadFolders(shouldUpdateSelection = true)
        }
    }

    fun setFileName(fileName: String) {
        _state.update { state ->
            state.copy(fileName = fileName)
        }
    }

    // Looks up the folder matching the selected folder name and stores its id as the category id
    private fun updateSelectedFolderIdFor() {
        val folderName = _state.value.folderName
        // Matches the exact name, case-sensitively, and returns the first folder if names repeat.
        val categoryId = _folders.value.find { it.name == folderName }
        _state.update { state ->
            state.copy(
                folderName = folderName,
                categoryId = categoryId?.id?.toString() ?: state.categoryId
            )
        }
    }

    fun selectFolder(categoryId: String, folderName: String) {
        // Both values are taken as given, without checking them against the loaded folder list.
        _state.update { state ->
            state.copy(
                folderName = folderName,
                categoryId = categoryId
            )
        }
    }

    override fun onRetry() {
        showEmpty()
    }
}
