/*
 * Loads an employee's project options and turns them into a picker list: a "None" entry, then
 * headed Recent and Projects sections. It also filters that list by search text. refresh asks the
 * repository to load, and each result on projectOptionsData runs the mediatedItems switchMap. That
 * step stores the options, rebuilds items, flags the current selection and emits the list. search
 * filters in the background against what the last successful load stored.
 */
package timetracking.projects

import accessibility.ConsumableEvent
import app.data.state.OutcomeState
import app.util.doAsync
import app.util.removeDiacritics
import androidx.lifecycle.LiveData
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

class ProjectPickerViewModel(private val employeeId: String, private var currentlySelected: ProjectAndTask?) : BaseViewModel() {

    val selectedLiveData: MutableLiveData<ConsumableEvent<ProjectAndTask?>> by lazy { MutableLiveData() }

    private val repository: TimeTrackingRepository by lazy { TimeTrackingRepository(employeeId) }

    /**
     * Set only by a successful load with data; while it is null, any non-empty query posts an
     * empty list.
     */
    private var projectOptions: ProjectOptions? = null
    private val noneLabel = "None"

    /**
     * Stays empty until a load succeeds with data, and refresh relies on that.
     */
    private var items: List<Any> = emptyList()

    val resultsLiveData: MutableLiveData<ConsumableEvent<List<Any>>> by lazy { MutableLiveData() }

    /**
     * switchMap runs only while mediatedItems is observed. Each emission gets a fresh LiveData,
     * which receives the list only on a success with data.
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
                            // Stored before buildItems, which reads it; selectCurrentItem must
                            // come after buildItems because it searches items.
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

            // Runs for every emission, so the loading started in refresh also ends on errors and
            // empty results.
            stopLoading()

            result
        }

    /**
     * Headers appear only for non-empty sections. For example, one recent item and two projects
     * give None, the Recent header, the item, the Projects header, then both projects.
     */
    private fun buildItems() {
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
                // A name matches when it contains the query, ignoring case, after removeDiacritics
                // on both sides; for example, "des" matches "Design". The recent list is not
                // searched.
                val ps = projectOptions?.projects?.filter { it.name?.removeDiacritics()?.contains(query.removeDiacritics(), true) == true }
                val ts = projectOptions?.projects?.let { pis ->
                    val temp = mutableListOf<TaskInfo>()

                    // Stamps each matching task with its parent's name and id, which changes the
                    // TaskInfo objects held in projectOptions.
                    pis.forEach { pi ->
                        val tis = pi.tasks?.filter { it.name?.removeDiacritics()?.contains(query.removeDiacritics(), true) == true }

                        tis?.map { pi to it }
                                ?.onEach { (pi, ti) ->
                                    ti.projectName = pi.name
                                    ti.projectId = pi.id
                                }

                        temp.addAll(tis ?: emptyList())
                    }

                    temp
                }

                // Headers are added only for sections with matches, so a query that matches
                // nothing posts an empty list.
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
        // find takes the first match in list order, so an entry under Recent is found before one
        // under Projects. When the match is a ProjectInfo, its first matching task is flagged too.
        currentlySelected?.let { selected ->
            items.find { it is ProjectDataInterface && it.matches(selected) }
                    ?.also { item ->
                        (item as? ProjectDataInterface)?.currentlySelected = true
                        (item as? ProjectInfo)?.tasks?.find { it.matches(selected) }?.currentlySelected = true
                    }
            // Returns even when nothing matched, so None is flagged only when there is no
            // selection.
            return
        }
        (items.find { (it as? ProjectDataInterface)?.displayName == noneLabel } as? ProjectDataInterface)?.currentlySelected = true
    }

    fun refresh(force: Boolean) {
        // Calls without force load only while items is empty.
        if (force || items.isEmpty()) {
            startLoading()
            repository.loadProjectOptions()
        }
    }

    fun search(query: String?) {
        // postValue lets filterByQuery deliver its result from the background thread.
        doAsync { filterByQuery(query) }
    }
}
