/*
 * Runs a debounced search over one employee's documents and controls whether the hint or the
 * results view is visible. Typed text goes through onSearchTextChanged, which restarts a 200 ms
 * timer. When the timer fires, loadDocuments asks the repository to post into documentsLiveData.
 * resultsLiveData, a mediator created on first access, copies successful data out and raises an
 * alert on an error. startSearch and submitSearch hide the hint and show the results, reset
 * restores that idle state, and the active and searchStarted flags decide whether loadIfNeeded
 * loads.
 */
package app.search

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.android.models.files.FilesList2
import employee.files.EmployeeFileRepository
import java.util.Timer
import java.util.TimerTask

open class DocumentSearchViewModel(employeeId: Int) : BaseViewModel() {

    private val repository: EmployeeFileRepository = EmployeeFileRepository(employeeId)
    private val filesResult = MutableLiveData<ApiResult<FilesList2>>()
    /**
     * Both holders are lazy, so reading resultsLiveData for the first time creates the mediator
     * and wires it to the documents source.
     */
    private val documentsHolder = lazy { createDocumentsLiveData() }
    private val resultsVisibility = ObservableField(View.GONE)
    private val hintVisibility = ObservableField(View.VISIBLE)
    private val hintText = ObservableField(R.string.content_description_employee_files_search_hint)

    private val resultsHolder = lazy { createResultsLiveData() }
    private var searchText: String? = null

    private var debounceTimer: Timer? = null
    private val debounceDelayMs: Long = 200
    private var active = false
    private var searchStarted = false

    fun reset() {
        // This restores the idle view. Because searchStarted becomes false, the next typed query
        // clears the old results before it searches.
        active = false
        searchText = null
        resultsVisibility.set(View.GONE)
        hintVisibility.set(View.VISIBLE)
        searchStarted = false
    }

    private fun clearResults() {
        // Setting an all-null EmployeeDocuments on the mediator blanks the list without a network
        // call.
        resultsLiveData.value = EmployeeDocuments(null, null, null)
    }

    private fun createDocumentsLiveData(): MutableLiveData<ApiResult<EmployeeDocuments>> {
        return MutableLiveData<ApiResult<EmployeeDocuments>>()
    }

    private fun createResultsLiveData(): MediatorLiveData<EmployeeDocuments?> {
        val mediatorLiveData = MediatorLiveData<EmployeeDocuments?>()
        mediatorLiveData.addSource(documentsLiveData) { result ->
            onDocumentsLoaded(mediatorLiveData, result)
        }
        return mediatorLiveData
    }

    val resultsLiveData: MediatorLiveData<EmployeeDocuments?>
        get() = resultsHolder.value

    private val documentsLiveData: MutableLiveData<ApiResult<EmployeeDocuments>>
        get() = documentsHolder.value

    fun getHintText(): ObservableField<Int> {
        return hintText
    }

    fun getHintVisibility(): ObservableField<Int> {
        return hintVisibility
    }

    fun getResultsVisibility(): ObservableField<Int> {
        return resultsVisibility
    }

    val isActive: Boolean
        get() = active

    fun getSearchText(): String? {
        return searchText
    }

    /**
     * Loading needs active in both branches: a forced refresh or an empty filesResult loads even
     * after a search has started, otherwise a load happens only before one has.
     */
    fun loadIfNeeded(forceRefresh: Boolean) {
        if (forceRefresh || filesResult.value == null) {
            if (active) {
                loadDocuments()
            }
        } else {
            // Only load documents if a search has not been started yet.
            if (active && !searchStarted) {
                loadDocuments()
            }
        }
    }

    private fun loadDocuments() {
        startLoading(true)
        repository.searchDalsaRen(documentsLiveData, searchText)
    }

    private fun onDocumentsLoaded(
        resultsLiveData: MediatorLiveData<EmployeeDocuments?>,
        response: ApiResult<EmployeeDocuments>
    ) {
        when (response.status) {
            OutcomeState.SUCCESS -> {
                resultsLiveData.value = response.data
                stopLoading()
            }

            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
        }
    }

    fun setSearchText(searchText: String?) {
        this.searchText = searchText
    }

    fun startSearch() {
        active = true
        resultsVisibility.set(View.VISIBLE)
        hintVisibility.set(View.GONE)

        val searchText = searchText
        // For empty or null text, reopening the search shows an empty list instead of running a
        // query.
        if (searchText.isNullOrEmpty()) {
            clearResults()
        } else {
            onSearchTextChanged(searchText)
        }
    }

    fun submitSearch(query: String) {
        searchText = query
        resultsVisibility.set(View.VISIBLE)
        hintVisibility.set(View.GONE)
        searchStarted = true
        // A submitted query loads at once and skips the debounce delay.
        loadDocuments()
    }

    fun onSearchTextChanged(newText: String) {
        searchText = newText

        // Blank text only cancels the pending load, and the results already shown stay on screen.
        if (newText.isBlank()) {
            debounceTimer?.cancel()
        } else {
            // If this is the first time we have started a search then lets clear any cached results so that we
            // do not show previous search results before a new search is completed.

            if (!searchStarted) {
                clearResults()
            }

            searchStarted = true
            restartDebounce()
        }
    }

    // Cancels any pending load and schedules a new one after the debounce delay.
    private fun restartDebounce() {
        debounceTimer?.cancel()
        // Each change cancels the old timer and starts a new one. Typing "a", "ab" and "abc" with
        // less than 200 ms between keys gives one load, for "abc". The task runs on the timer's
        // background thread.
        debounceTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    loadDocuments()
                }
            }, debounceDelayMs)
        }
    }

    override fun onCleared() {
        // Cancelling here stops a pending task from starting a load after the view model has been
        // cleared.
        debounceTimer?.cancel()
        super.onCleared()
    }
}
