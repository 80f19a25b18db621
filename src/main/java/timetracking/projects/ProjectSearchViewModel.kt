/*
 * Loads an employee's project options into a list: a "None" entry, then headed Recent and Projects
 * sections. It filters that list by search text and merges the full and filtered lists into one
 * stream. refresh triggers the repository, and mediatedItems turns each result into the full list.
 * search posts filtered lists to resultsLiveData from the background, and searchResultsMediator
 * forwards whichever source emitted last.
 */
package timetracking.projects

import accessibility.ConsumableEvent
import app.data.state.OutcomeState
import app.util.doAsync
import app.util.removeDiacritics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.ProjectDataInterface
import com.syrero.bamboodata.models.timeTracking.ProjectInfo
import com.syrero.bamboodata.models.timeTracking.ProjectOptions
import com.syrero.bamboodata.models.timeTracking.TaskInfo
import timetracking.clock.TimeTrackingRepository
import listitems.ReviewPeriodHeaderViewState

class ProjectSearchViewModel(private val employeeId: String, private var currentlySelected: ProjectAndTask?) : BaseViewModel() {

    val selectedLiveData: MutableLiveData<ConsumableEvent<ProjectAndTask>> by lazy { MutableLiveData() }

    private val repository: TimeTrackingRepository by lazy { TimeTrackingRepository(employeeId) }

    /**
     * Holds the last successful load with data; filtering reads it, so before that load any query
     * yields an empty list.
     */
    private var projectOptions: ProjectOptions? = null
    private val noneLabel = "None"

    private var items: List<Any> = emptyList()

    val resultsLiveData: MutableLiveData<ConsumableEvent<List<Any>>> by lazy { MutableLiveData() }

    /**
     * Each repository emission produces a new LiveData, and only a success with data posts a list
     * to it.
     */
    val mediatedItems: LiveData<List<Any>> =
        repository.projectOptionsData.switchMap {
            val result = MutableLiveData<List<Any>>()

            if (it != null) {
                when (it.status) {
                    OutcomeState.SUCCESS -> {
                        val options: ProjectOptions? = it.data as ProjectOptions?
                        if (options == null) {
                            showEmptyState(true)
                        } else if (options.projects.isEmpty() && options.recent.isEmpty()) {
                            showEmptyState(true)
                        } else {
                            projectOptions = options

                            buildItems()
                            selectCurrentItem()

                            result.postValue(items)
                            showEmptyState(false)
                        }
                    }

                    OutcomeState.ERROR -> {
                        showEmptyState(false)

                        @Suppress("ReplaceIsEmptyWithIfEmpty")
                        showAlert(if (it.message != null) BaseViewModelEvents.ErrorEvents.MessageError(it.message) else BaseViewModelEvents.ErrorEvents.DefaultError())
                    }
                }
            }

            // Reached for every emission, so the loading started in refresh ends whatever the
            // outcome.
            stopLoading()

            result
        }

    /**
     * Created on first access, and observing it keeps mediatedItems active. Whichever source emits
     * last wins: a new load replaces filtered results, and a search replaces the loaded list.
     */
    val searchResultsMediator: MediatorLiveData<List<Any>> by lazy {
        MediatorLiveData<List<Any>>().apply {
            addSource(mediatedItems) { list -> postValue(list) }
            // Filtered lists arrive wrapped in ConsumableEvent and are unwrapped with peekContent.
            addSource(resultsLiveData) { state -> postValue(state.peekContent()) }
        }
    }

    private fun buildItems() {
        // For example, two recent items and no projects give None, the Recent header and both
        // items, with no Projects header.
        items = mutableListOf<Any>().apply {
            add(ProjectInfo(null, noneLabel, null))

            projectOptions?.recent
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        add(ReviewPeriodHeaderViewState("Recent", null))
                        addAll(it)
                    }

            projectOptions?.projects
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        add(ReviewPeriodHeaderViewState("Projects", null))
                        addAll(it)
                    }
        }
    }

    // Groups matching projects and tasks under headers; an empty query restores the full list.
    private fun filterByQuery(query: String?) {
        if (query.isNullOrEmpty()) {
            resultsLiveData.postValue(ConsumableEvent(items))
        } else {
            mutableListOf<Any>().apply {
                // A name matches if it contains the query, without regard to case, after
                // removeDiacritics on both; the recent list is not searched.
                val ps = projectOptions?.projects?.filter { it.name?.removeDiacritics()?.contains(query.removeDiacritics(), true) == true }
                val ts = projectOptions?.projects?.let { pis ->
                    val temp = mutableListOf<TaskInfo>()

                    pis.forEach { pi ->
                        val tis = pi.tasks?.filter { it.name?.removeDiacritics()?.contains(query.removeDiacritics(), true) == true }

                        // The parent's name and id are written onto each matched task, which
                        // mutates the TaskInfo instances inside projectOptions.
                        tis?.map { pi to it }
                                ?.onEach { (pi, ti) ->
                                    ti.projectName = pi.name
                                    ti.projectId = pi.id
                                }

                        temp.addAll(tis ?: emptyList())
                    }

                    temp
                }

                // Sections without matches get no header, so a query that matches nothing posts an
                // empty list.
                ps?.takeUnless { it.isEmpty() }?.let {
                    add(ReviewPeriodHeaderViewState("Projects", null))
                    addAll(it)
                }

                ts?.takeIf { it.isNotEmpty() }?.let {
                    add(ReviewPeriodHeaderViewState("Tasks", null))
                    addAll(it)
                }
            }.also { filteredList -> resultsLiveData.postValue(ConsumableEvent(filteredList)) }
        }
    }

    // Flags the entry matching the current selection, or the "None" entry when nothing is selected.
    private fun selectCurrentItem() {
        // Flags the first match in list order, so Recent is checked before Projects. For a
        // ProjectInfo, its first matching task is flagged too.
        currentlySelected?.let { selected ->
            items.find { it is ProjectDataInterface && it.matches(selected) }
                    ?.also { item ->
                        (item as? ProjectDataInterface)?.currentlySelected = true
                        (item as? ProjectInfo)?.tasks?.find { it.matches(selected) }?.currentlySelected = true
                    }
            // Leaves without flagging None, even if no entry matched.
            return
        }
        (items.find { (it as? ProjectDataInterface)?.displayName == noneLabel } as? ProjectDataInterface)?.currentlySelected = true
    }

    fun refresh(force: Boolean) {
        // Without force, loading happens only while items is still empty.
        if (force || items.isEmpty()) {
            startLoading()
            repository.loadProjectOptions()
        }
    }

    fun search(query: String?) {
        doAsync { filterByQuery(query) }
    }
}
