/*
 * Holds the state of a goal-sharing screen: the search text, the rows offered for picking people,
 * and the people the goal is shared with. Each edit of the search text turns loading on and
 * restarts a timer. When the timer fires, a coroutine asks PerformanceRepository for share options
 * and replaces the rows, marking each row whose employeeId is already shared. togglePerson moves a
 * row into or out of sharedPersonsList and flips that row's flag in place. clearSearch and
 * addSharedPersons fill the rows from sharedPersonsList instead of from a search result.
 */
package app.goals.addupdate

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.performance.PerformanceRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.Person
import com.syrero.android.models.performance.goals.SelectablePerson
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

internal class ShareGoalViewModel(val employeeId: String) : BaseViewModel() {

    /**
     * Built on first use, so the repository is only created once a search runs.
     */
    private val repository: PerformanceRepository by lazy {
        PerformanceRepository()
    }

    var searchText by mutableStateOf(TextFieldValue())

    /**
     * Holds search results while a query is active, or the shared people after clearSearch or
     * addSharedPersons.
     */
    val selectedPeople = mutableStateListOf<SelectablePerson>()

    /**
     * A plain list, not snapshot state, so the screen sees changes to it only through the
     * isSelected flags copied into selectedPeople.
     */
    val sharedPersonsList = mutableListOf<Person>()

    val isLoading = mutableStateOf(false)

    val isSaving = mutableStateOf(false)

    // True while the sharing list can be changed; the screen shows the search header then.
    val isEditing = mutableStateOf(false)

    private var searchTimer: Timer? = null

    private var searchJob: Job? = null

    /**
     * Milliseconds of quiet typing before a search runs.
     */
    private val debouncedPeriod = 300L

    /**
     * A row is marked selected when its employeeId matches any shared person; with shared ids [A]
     * and results [A, B], A comes out selected and B does not.
     */
    private fun toSelectablePersons(peopleList: List<Person>) =
        peopleList.map {
            SelectablePerson(
                person = it,
                isSelected = sharedPersonsList.firstOrNull { row ->
                    row.employeeId == it.employeeId
                } != null
            )
        }

    /**
     * The given row must be an element of selectedPeople, because its index is looked up there;
     * replacing the element with a copy makes the state list notify the screen.
     */
    private fun addSelected(selectablePerson: SelectablePerson) {
        sharedPersonsList.add(selectablePerson.person)
        val position = selectedPeople.indexOf(selectablePerson)
        selectedPeople[position] = selectedPeople[position].copy(isSelected = true)
    }

    private fun removeSelected(selectablePerson: SelectablePerson) {
        sharedPersonsList.remove(selectablePerson.person)
        val position = selectedPeople.indexOf(selectablePerson)
        selectedPeople[position] = selectedPeople[position].copy(isSelected = false)
    }

    private fun searchPeople() {
        // Cancelling the previous request keeps an older response from overwriting the rows of a
        // newer query.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The timer calls searchPeople on its own thread, but launch in viewModelScope runs
            // this body on the main dispatcher, where the state lists are changed.
            val result = repository.getGoalShareOptionsSuspend(
                employeeId, searchText.text
            )
            // If the response has no person list, the old rows stay; loading still stops below.
            result.data?.persons?.let { goalsList ->
                val selectablePersons = toSelectablePersons(goalsList)
                selectedPeople.clear()
                // An empty query or an empty result clears the rows and shows the empty state,
                // even when the request returned people.
                if (searchText.text.isEmpty() || selectablePersons.isEmpty()) {
                    showEmptyState(shouldShow = true)
                } else {
                    showEmptyState(shouldShow = false)
                    selectedPeople.addAll(selectablePersons)
                }
            }
            stopLoading()
        }
    }

    private fun isSelected(person: Person) =
        sharedPersonsList.firstOrNull { it.employeeId == person.employeeId } != null

    /**
     * Appends without clearing, and every added row is selected because each one comes from
     * sharedPersonsList; callers clear selectedPeople first when they need a fresh list.
     */
    private fun refreshSelectable() {
        selectedPeople.addAll(toSelectablePersons(sharedPersonsList))
    }

    // Runs the search only once typing has paused for debouncedPeriod milliseconds
    private fun restartDebounce() {
        // Each call drops the pending timer, so typing "a" and then "ab" within 300 ms runs a
        // single search, for "ab".
        searchTimer?.cancel()
        searchTimer = Timer().apply {
            schedule(object: TimerTask() {
                override fun run() {
                    searchPeople()
                }
            }, debouncedPeriod)
        }
    }

    override fun onCleared() {
        // Stops a pending search from firing after the ViewModel is cleared; the coroutine job
        // ends together with viewModelScope.
        searchTimer?.cancel()
        super.onCleared()
    }

    fun clearSearch() {
        searchText = TextFieldValue()
        // Cancelling both the timer and the request first keeps a late search from refilling the
        // rows after they are reset to the shared people.
        searchTimer?.cancel()
        searchJob?.cancel()
        selectedPeople.clear()
        refreshSelectable()
        showEmptyState(shouldShow = selectedPeople.isEmpty())
        stopLoading()
    }

    fun updateSearchText(text: TextFieldValue) {
        searchText = text
        // Loading stays on until searchPeople finishes or clearSearch stops it.
        startLoading()
        restartDebounce()
    }

    fun addSharedPersons(shared: List<Person>?) {
        // A null list adds nothing, but the empty state is still recomputed from the current rows.
        shared?.let {
            sharedPersonsList.addAll(it)
            refreshSelectable()
        }
        showEmptyState(shouldShow = selectedPeople.isEmpty())
    }

    fun togglePerson(person: SelectablePerson) {
        // Membership is decided by employeeId in sharedPersonsList, not by the row's own
        // isSelected flag.
        if(isSelected(person.person)) {
            removeSelected(person)
        } else {
            addSelected(person)
        }
    }
}
