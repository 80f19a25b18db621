/*
 * Keeps a folder-browsing, search and upload screen's state in one StateFlow, and fills it from
 * repository calls that run on the IO dispatcher. Folder lists load through refreshData or
 * refreshSelectedFolder, and each load finds the selected folder again by id in the fresh list.
 * Recents and search share one searchJob; typed queries wait out a 200 ms debounce, and an empty
 * query fetches recents. Upload progress from the use case is copied into state from init for the
 * scope's lifetime. uploadFile records progress, selects the target folder, uploads, and on
 * success reloads the list.
 */
package calmeza

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import app.calmeza.folderselection.FileUploadUseCase
import com.syrero.android.models.files.Folder
import com.syrero.android.models.forceupdate.SyreRoAppFeature
import com.syrero.android.repositories.CalmeZaRepository
import com.syrero.android.repositories.FeatureGate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success
class CompanyFoldersViewModel(
    private val repository: CalmeZaRepository,
    private val forceUpdateRepository: FeatureGate,
    private val fileUploadUseCase: FileUploadUseCase,
) : EncoreViewModel() {

    /**
     * All writes go through update, which retries its copy lambda on contention, so coroutines on
     * IO can change separate fields without dropping each other's changes.
     */
    private val _uiState = MutableStateFlow(CompanyFoldersUiState())
    val uiState: StateFlow<CompanyFoldersUiState> = _uiState.asStateFlow()

    /**
     * Cancelled before each new recents or search launch, so only the most recently started
     * request is left running past its next suspension point.
     */
    private var searchJob: Job? = null
    private var selectedUri: Uri? = null
    private val feature: SyreRoAppFeature = CalmeZaFeature()

    fun getFeature(): SyreRoAppFeature {
        return feature
    }

    init {
        viewModelScope.launch {
            // collectLatest drops handling of an older progress value as soon as a newer one
            // arrives; the collection ends only when viewModelScope is cleared.
            fileUploadUseCase.fileProgress.collectLatest {
                _uiState.update { state -> state.copy(fileProgress = it) }
            }
        }
    }

    fun clearSearch() {
        _uiState.update { state ->
            state.copy(
                searchQuery = "",
                recents = emptyList(),
                isSearching = false,
                isSearchOpen = false,
            )
        }
        searchJob?.cancel()
        searchJob = null
        // True forces a network reload even though calmeZa is already loaded.
        refreshData(true)
    }

    fun canUploadUri(uri: Uri): Boolean {
        return repository.isPngUri(uri)
    }

    fun refresh() {
        showLoading()
        refreshData(true)
    }

    /**
     * onRetry passes false, so a retry after a successful load launches nothing; refresh and
     * clearSearch pass true.
     */
    private fun refreshData(forceRefresh: Boolean) {
        // avoid reloading data if it's already loaded and we're not forcing a refresh
        if (_uiState.value.calmeZa == null || forceRefresh) {
            viewModelScope.launch(Dispatchers.IO) {
                when (val result = repository.getCalmeZaList()) {
                    is Success -> {
                        val data = result.data
                        _uiState.update { state ->
                            // Find the selected folder in the new list
                            val folder = data.categories?.find { it.id == state.selectedFolderId }
                            state.copy(
                                calmeZa = data,
                                selectedFolder = folder,
                            )
                        }
                        if (data.categories.isNullOrEmpty()) {
                            showSuccess()
                        } else {
                            showEmpty()
                        }
                    }

                    is Failure -> showErrorMessage(result.data.message)
                }
            }
        }
    }

    private fun showRecents() {
        _uiState.update { state ->
            state.copy(
                searchQuery = "",
                isSearching = false,
            )
        }
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // Runs inside the job on IO, so a recents request cancelled before starting never
            // shows loading.
            showLoading()
            // An empty query is how the recents list is fetched; the same searchCalmeZa call
            // serves both recents and search.
            when (val result = repository.searchCalmeZa("")) {
                is Success -> {
                    val data = result.data
                    _uiState.update { state ->
                        state.copy(
                            recents = data,
                        )
                    }
                    if (data.isEmpty()) {
                        showSuccess()
                    } else {
                        showEmpty()
                    }
                }

                is Failure -> showErrorMessage(result.data.message)
            }
        }
    }

    fun findCategoryById(categoryId: Int?): Folder? {
        // Returns null while no list has been loaded yet.
        return uiState.value.calmeZa?.categories?.find { it.id == categoryId }
    }

    fun selectFolder(folderId: Int) {
        // Find the folder based on the folder id
        val folder = uiState.value.run {
            // If the list isn't loaded yet, selectedFolder is null but the id is still stored, and
            // the next refreshData resolves it.
            calmeZa?.categories?.find { it.id == folderId }
        }
        _uiState.update { state ->
            state.copy(
                selectedFolderId = folderId,
                selectedFolder = folder,
            )
        }
    }

    fun setSelectedUri(uri: Uri) {
        selectedUri = uri
    }

    fun startSearch() {
        _uiState.update { state ->
            state.copy(
                isSearchOpen = true,
            )
        }
        // Opens the search panel first, then fetches recents through the empty-query path.
        showRecents()
    }

    fun updateSearchQuery(query: String) {
        // The query is stored at once so the field follows typing before any debounce finishes.
        _uiState.update { state ->
            state.copy(
                searchQuery = query,
            )
        }

        when {
            // Whitespace-only input such as "   " is also treated as empty and shows recents.
            query.isBlank() -> {
                searchJob?.cancel()
                showRecents()
            }

            else -> {
                _uiState.update { state ->
                    state.copy(
                        isSearching = true,
                    )
                }
                // Cancel any existing debounce job and start a new one
                if (searchJob?.isActive == true) {
                    searchJob?.cancel()
                }
                // Example: typing "a" then "ab" within 200 ms cancels the first job during its
                // delay, so only "ab" reaches the repository.
                searchJob = viewModelScope.launch(Dispatchers.IO) {
                    delay(SEARCH_DEBOUNCE_TIME)
                    // Loading shows only once a query has survived the debounce.
                    showLoading()
                    when (val result = repository.searchCalmeZa(query)) {
                        is Success -> {
                            val data = result.data
                            _uiState.update { state ->
                                state.copy(
                                    recents = data,
                                    isSearching = true,
                                )
                            }
                            if (data.isEmpty()) {
                                showSuccess()
                            } else {
                                showEmpty()
                            }
                        }

                        is Failure -> showErrorMessage(result.data.message)
                    }
                }
            }
        }
    }

    fun uploadFile(fileUri: Uri, fileName: String, folderId: Int, onResult: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // An unknown size falls back to 0 so a progress entry is still created.
            val fileSize = repository.getFileSize(fileUri) ?: 0L
            val currentFileProgress = fileUploadUseCase.addFileProgress(fileName, fileSize)
            // The folder is selected before uploading so that refreshSelectedFolder on success
            // reloads this folder id.
            selectFolder(folderId)
            fileUploadUseCase.uploadFile(
                currentFileProgress,
                fileUri,
                folderId,
                fileName,
                onSuccess = { refreshSelectedFolder(); onResult(true) },
                onError = { onResult(false) },
            )
        }
    }

    fun refreshSelectedFolder() {
        val folderId = _uiState.value.selectedFolderId
        // With no folder selected nothing happens, not even the loading state.
        folderId?.let {
            showLoading()
            viewModelScope.launch(Dispatchers.IO) {
                when (val result = repository.getCalmeZaList()) {
                    is Success -> {
                        val data = result.data
                        // Find the folder based on the folder id
                        val folder = _uiState.value.run {
                            // The folder is looked up in the freshly fetched data, not in the
                            // current state.
                            data.categories?.find { it.id == folderId }
                        }
                        _uiState.update { state ->
                            state.copy(
                                calmeZa = data,
                                selectedFolder = folder,
                            )
                        }
                        showEmpty()
                    }

                    is Failure -> showErrorMessage(result.data.message)
                }
            }
        }
    }

    /**
     * Retry is offered only when the feature gate reports that this screen's feature needs an
     * update; a null answer counts as false.
     */
    override fun canRetry(): Boolean = getFeature()?.run {
        forceUpdateRepository.isUpdateRequiredFor(this)
    } ?: false

    override fun onRetry() {
        // False means this reloads only while calmeZa is still null.
        refreshData(false)
    }

    companion object {
        /**
         * Debounce in milliseconds before a typed query is searched.
         */
        private const val SEARCH_DEBOUNCE_TIME = 200L
    }
}
