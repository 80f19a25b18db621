/*
 * Backs the company-folders screen with Compose state for search text, refresh flag, status
 * message and filter visibility, plus LiveData for folder categories and search results. Requests
 * go through a CalmeZaApi instance into private MutableLiveData sources. Lazily built
 * MediatorLiveData objects turn each Resource state into the loading, empty-state and alert calls
 * inherited from EventTriggerViewModel, then republish plain lists. Typed search text is debounced
 * with a java.util.Timer whose task runs on the timer's own thread, which is why results are
 * published with postValue.
 */
package com.syrero.bamboo.features.calmeZa

import androidx.compose.ui.text.input.TextFieldValue
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.data.state.LoadState
import app.data.state.Resource
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.files.CalmeZaList
import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.Folder
import employee.files.EventTriggerViewModel
import java.util.Timer
import java.util.TimerTask

class CalmeZaViewModel : EventTriggerViewModel() {

    var isRefreshing by mutableStateOf<Boolean>(false)
    var searchState by mutableStateOf<TextFieldValue>(TextFieldValue())

    /**
     * Resource id of the status message: R.string.empty when no query is active,
     * search_results_loading while a typed query waits.
     */
    var messageId by mutableIntStateOf(R.string.empty)

    var isFilterVisible by mutableStateOf<Boolean>(false)

    var selectedUri: Uri? = null
        private set
    /**
     * True from the first keystroke of a burst until its timer task fires. It ensures results are
     * cleared once per burst and that loadFolders does not start a second search while one is
     * scheduled.
     */
    private var debouncePending = false
    private var debounceTimer: Timer? = null
    private val debounceDelayMs = 200L

    private val repository = CalmeZaApi()

    private val filesLiveData = MutableLiveData<Resource<CalmeZaList>>()
    /**
     * Built on first access, so the mediator only relays filesLiveData once something reads this
     * property.
     */
    val folderCategories: MediatorLiveData<List<Folder>> by lazy { buildFolderCategoriesLive() }
    private val searchResultsLiveData: MutableLiveData<Resource<List<FileData>>> by lazy { MutableLiveData<Resource<List<FileData>>>() }
    val searchResults: MediatorLiveData<List<FileData>> by lazy { buildSearchResultsLive() }

    fun onSearchTextChanged(text: TextFieldValue) {
        searchState = text

        // Example: typing "a" then "ab" within 200 ms clears the results once and reschedules on
        // "ab". 200 ms later one search runs, and because the task reads searchState at that
        // moment, it sends "ab".
        if (text.text.isBlank()) {
            // A blank query cancels any pending timer so a stale query cannot fire after the reset
            // search.
            debounceTimer?.cancel()
            resetSearch()
        } else {
            messageId = R.string.search_results_loading
            if (!debouncePending) clearSearchResults()
            debouncePending = true
            scheduleDebounce()
        }
    }

    fun onSearchCleared() {
        searchState = TextFieldValue()
        isRefreshing = false
        debouncePending = false

        // isRefreshing is cleared first so that loadFolders(true) reloads the folders without also
        // re-running the search.
        debounceTimer?.cancel()
        loadFolders(true)
    }

    fun resetAndRefresh() {
        isRefreshing = true
        resetSearch()
    }

    // Restarts the timer so the search only runs once typing pauses.
    private fun scheduleDebounce() {
        debounceTimer?.cancel()
        debounceTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer thread, not the main thread.
                    debouncePending = false
                    fetchSearchResults()
                }
            }, debounceDelayMs)
        }
    }

    /**
     * Cancelling here keeps a scheduled search from firing after the ViewModel is cleared.
     */
    override fun onCleared() {
        debounceTimer?.cancel()
        super.onCleared()
    }

    fun markFileViewed(fileId: Int) {
        repository.markFileViewed(fileId)
    }

    fun updateSelectedUri(uri: Uri) {
        selectedUri = uri
    }

    private fun clearSearchResults() {
        searchResults.postValue(emptyList())
    }

    fun loadFolders(forceRefresh: Boolean) {
        // With a cached folder list and no force, nothing is refetched. A refresh only re-runs the
        // search, and only when no debounced search is already waiting.
        if (!forceRefresh && filesLiveData.value != null) {
            if (isRefreshing && !debouncePending) {
                fetchSearchResults()
            }
        } else {
            // This posts loading to filesLiveData again, which the folder mediator turns into
            // startLoading.
            repository.loadCalmeZa(filesLiveData)

            if (isRefreshing) {
                fetchSearchResults()
            }
        }
    }

    private fun resetSearch() {
        searchState = TextFieldValue()
        debouncePending = false
        messageId = R.string.empty

        // Sends the now-empty text as the query rather than leaving the previous results in place.
        fetchSearchResults()
    }

    private fun fetchSearchResults() {
        repository.searchFiles(this.searchState.text, this.searchResultsLiveData)
    }

    private fun buildFolderCategoriesLive(): MediatorLiveData<List<Folder>> {
        val liveData: MediatorLiveData<List<Folder>> = MediatorLiveData<List<Folder>>()

        liveData.addSource(this.filesLiveData) { loadable: Resource<CalmeZaList>? ->
            when (loadable?.status) {
                LoadState.LOADING -> startLoading()

                LoadState.SUCCESS -> {
                    val resource: CalmeZaList? = loadable?.data
                    // A successful response with no data is treated like a failure: the empty
                    // state is shown along with the default error alert.
                    if (resource != null) {
                        val categories = resource.categories
                        showEmptyState(categories == null || categories.isEmpty())
                        // Null categories are published as an empty list, matching the empty state
                        // set just above.
                        liveData.postValue(resource.categories ?: emptyList())
                    } else {
                        showEmptyState(true)
                        showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    }

                    stopLoading()
                }

                LoadState.ERROR -> {
                    showEmptyState(true)
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    stopLoading()
                }

                else -> {}
            }
        }

        return liveData
    }

    private fun buildSearchResultsLive(): MediatorLiveData<List<FileData>> {
        val liveData: MediatorLiveData<List<FileData>> = MediatorLiveData<List<FileData>>()

        liveData.addSource(this.searchResultsLiveData) { loadable: Resource<List<FileData>> ->
            when (loadable.status) {
                LoadState.LOADING -> startLoading(true)

                LoadState.SUCCESS -> {
                    val files = loadable.data
                    showEmptyState(files == null || files.isEmpty())

                    liveData.postValue(files ?: emptyList())

                    stopLoading()
                }

                // Unlike a folder-list failure, a search failure leaves the empty-state flag and
                // the previously published results untouched.
                LoadState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    stopLoading()
                }
            }
        }

        return liveData
    }

    fun onFilterVisibilityChanged(shouldShow: Boolean) {
        isFilterVisible = shouldShow
    }
}
