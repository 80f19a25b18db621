/*
 * Keeps the editable state of one performance goal, either a new goal or an existing one: a
 * PostedGoalInfo draft filled from the goal detail, a working list of milestones, the ids of
 * deleted milestones, and the people the goal is shared with. The screen changes the draft through
 * setters. save, shareGoal, deleteGoal, submitAlignment and the loaders each pass the repository a
 * MutableLiveData that receives the result. Most results go through a switchMap mapper that
 * publishes data, shows an alert or an empty state, and stops loading. Milestones reach the draft
 * only when saveMilestones runs. Share-candidate searches are debounced with a Timer.
 */
package app.goals

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import app.util.formatDate
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.ErrorEvents
import com.syrero.android.models.Person
import com.syrero.bamboodata.models.performance.goals.AlignsWithOption
import com.syrero.bamboodata.models.performance.goals.AlignsWithOptions
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.performance.goals.GoalSummaryInfoResponseBody
import com.syrero.android.models.performance.goals.PostedGoalInfo
import com.syrero.android.models.performance.goals.PostedMilestone
import com.syrero.android.models.performance.goals.ShareGoalOptions
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * goalDetail is null when a new goal is being created. hasGoal, canAlign, save and the share,
 * delete and align calls all branch on that.
 */
class GoalEditViewModel(
    private val employeeId: String,
    private val goalDetail: GoalDetailInfo?,
    private val canAlignNewGoals: Boolean,
    private var initialMilestones: List<GoalMilestone>?,
) : BaseViewModel() {

    private val repository by lazy { PerformanceRepository() }

    /**
     * save fills summaryResult, loadAlignsWithOptions fills alignsWithOptionsResult and shareGoal
     * fills updateResult. Each is read only through its switchMap mapping.
     */
    private val summaryResult by lazy { MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>() }
    private val alignsWithOptionsResult by lazy { MutableLiveData<ApiResult<AlignsWithOptions>>() }
    private val updateResult by lazy { MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>() }
    /**
     * Delete and align results are exposed directly as one-shot events with no mapping step.
     */
    val deleteResult by lazy { MutableLiveData<ConsumableEvent<Boolean>>() }
    val alignResult by lazy { MutableLiveData<ConsumableEvent<Boolean>>() }
    val shareOptionsResult by lazy { MutableLiveData<ApiResult<ShareGoalOptions>>() }
    val unitResult by lazy { MutableLiveData<ConsumableEvent<Unit>>() }

    /**
     * Debounce delay for search: a term has to stay unchanged for 200 ms before a request is sent.
     */
    private val timeoutMillis = 200L
    private var searchTimer: Timer? = null

    /**
     * Server ids of removed milestones. They are attached to the draft only by
     * saveMilestones(true).
     */
    private val deletedMilestoneIds = mutableListOf<Int>()
    /**
     * Working copy of milestones. Entries with a null id are new and are found by title instead of
     * by id.
     */
    private val postedMilestones = mutableListOf<PostedMilestone>()
    private var sharedPersons: List<Person>? = null

    private var alignsWithOptions: List<AlignsWithOption>? = null
    private var postedGoal: PostedGoalInfo = PostedGoalInfo()

    /**
     * Each new ApiResult produces a fresh LiveData from mapSummary, so observers receive only
     * successful bodies.
     */
    val summaryLiveData = summaryResult.switchMap(::mapSummary)

    fun search(searchTerm: String) {
        scheduleSearch(searchTerm)
    }

    val personsLiveData = shareOptionsResult.switchMap(::mapShareOptions)

    /**
     * Property initializers and init blocks run in textual order, so this block runs before
     * updateLiveData and alignsWithLiveData exist. It uses neither of them.
     */
    init {
        goalDetail?.let { detail ->
            detail.goal?.let { goal ->
                postedGoal.apply {
                    this.title = goal.title
                    this.description = goal.description
                    this.dueDate = goal.dueDate
                    this.completionDate = goal.completionDate
                    this.alignsWithOptionId = goal.alignsWithOptionId
                    // A missing percentComplete becomes 0.
                    this.percentComplete = goal.percentComplete ?: 0
                    // With no share list, the goal is shared with its owner alone; for example,
                    // employeeId "42" gives [42]. toInt throws NumberFormatException if employeeId
                    // is not numeric.
                    this.sharedWithEmployeeIds =
                        goal.sharedWithEmployeeIds?.toMutableList()
                        ?: mutableListOf(this@GoalEditViewModel.employeeId.toInt())
                }
            }
        }

        this.alignsWithOptions = goalDetail?.alignsWithOptions

        // Turns each GoalMilestone into a PostedMilestone that keeps its id and title.
        copyMilestones(initialMilestones)

        loadSharedPersons()

    }

    val updateLiveData = updateResult.switchMap(::mapUpdate)

    private val alignsWithLiveData = alignsWithOptionsResult.switchMap(::mapAlignsWithOptions)

    /**
     * copyMilestones seeds postedMilestones, so this is already true for a goal that started with
     * milestones, even before any edit.
     */
    fun hasChanges() = postedMilestones.isNotEmpty() || deletedMilestoneIds.isNotEmpty()

    private fun mapSummary(result: ApiResult<GoalSummaryInfoResponseBody>): LiveData<GoalSummaryInfoResponseBody> {
        val data = MutableLiveData<GoalSummaryInfoResponseBody>()
        // A status other than SUCCESS or ERROR takes neither branch, but stopLoading still runs.
        when (result.status) {
            OutcomeState.SUCCESS -> result.data?.let { data.value = it }
            // Uses the server's message when there is one and the generic DetailError otherwise.
            OutcomeState.ERROR -> showAlert(
                result.message?.let {
                    ErrorEvents.MessageError(it)
                } ?: ErrorEvents.DetailError()
            )
        }
        stopLoading()
        return data
    }

    private fun mapAlignsWithOptions(result: ApiResult<AlignsWithOptions>): LiveData<AlignsWithOptions> {
        val data = MutableLiveData<AlignsWithOptions>()
        when (result.status) {
            OutcomeState.SUCCESS -> result.data?.let {
                // Caches the options so getAlignsWithOptionTitle can turn the selected id into a
                // title.
                alignsWithOptions = it.alignsWithOptions
                data.value = it
            }
            // A failure here shows the empty state instead of an alert.
            OutcomeState.ERROR -> showEmptyState(true)
        }
        stopLoading()
        return data
    }

    private fun mapUpdate(result: ApiResult<GoalSummaryInfoResponseBody>): LiveData<GoalSummaryInfoResponseBody> {
        val data = MutableLiveData<GoalSummaryInfoResponseBody>()
        when (result.status) {
            OutcomeState.SUCCESS -> result.data?.let { data.value = it }
            OutcomeState.ERROR -> showAlert(
                result.message?.let { ErrorEvents.MessageError(it) } ?: ErrorEvents.DetailError()
            )
        }
        stopLoading()
        return data
    }


    private fun mapShareOptions(result: ApiResult<ShareGoalOptions>): LiveData<List<Person>> {
        val data = MutableLiveData<List<Person>>()
        when (result.status) {
            OutcomeState.SUCCESS -> result.data?.let {
                sharedPersons = it.persons
                // The empty state is shown only for an empty list; a non-empty or null list hides
                // it.
                showEmptyState(sharedPersons?.isEmpty() == true)
                data.value = sharedPersons
            }
            OutcomeState.ERROR -> showEmptyState(true)
        }
        stopLoading()
        return data
    }

    private fun copyMilestones(milestones: List<GoalMilestone>?) {
        // Clearing first keeps repeated calls from duplicating entries.
        postedMilestones.clear()
        milestones?.forEach {
            val milestone = PostedMilestone(it.id, it.title)
            postedMilestones.add(milestone)
        }
    }

    fun addSharedEmployee(id: Int) {
        // Changes the draft's share list in place and skips ids already present.
        if (!getSharedWithEmployeeIds().contains(id)) {
            getSharedWithEmployeeIds().add(id)
        }
    }

    fun removeSharedEmployee(id: Int) {
        getSharedWithEmployeeIds().remove(id)
    }

    /**
     * Cancels any pending search and resets the people to the goal detail's sharedWith(0), or to
     * an empty list for a new goal.
     */
    fun loadSharedPersons() {
        searchTimer?.cancel()
        sharedPersons = goalDetail?.sharedWith(0) ?: emptyList()
    }


    /**
     * Schedules a search for the given term after a short delay, cancelling any search still pending.
     */
    private fun scheduleSearch(searchTerm: String) {
        // Each call replaces the pending Timer. The task runs on that Timer's own thread after
        // timeoutMillis, and the results arrive on shareOptionsResult.
        searchTimer?.cancel()

        searchTimer = Timer()
        searchTimer?.schedule(object : TimerTask() {
            override fun run() {
                startLoading()
                repository.getGoalShareOptions(employeeId, searchTerm, shareOptionsResult)
            }
        }, timeoutMillis)
    }

    override fun onCleared() {
        // Stops a queued search from running after the ViewModel is cleared.
        searchTimer?.cancel()
        super.onCleared()
    }


    /**
     * Keeps only people whose employeeId is still in the share list; for example, people 1, 2 and
     * 3 with ids [1, 3] leave 1 and 3.
     */
    fun removeUnsharedPersons() {
        val filterPersons = sharedPersons?.toMutableList()
        filterPersons?.removeIf { !getSharedWithEmployeeIds().contains(it.employeeId) }
        sharedPersons = filterPersons
    }


    /**
     * A milestone with a server id is recorded for deletion and removed by id. A new one exists
     * only locally and is removed at the first entry with the same title, so of two identically
     * titled new milestones the earlier one goes.
     */
    fun removeMilestone(milestone: PostedMilestone?) {
        val id = milestone?.id
        if (id != null) {
            deletedMilestoneIds.add(id)
            val index = postedMilestones.indexOfFirst { it.id == id }
            postedMilestones.removeAt(index)
        } else {
            val index = postedMilestones.indexOfFirst { it.title == milestone?.title }
            postedMilestones.removeAt(index)
        }
    }

    fun getAlignsWithOptionTitle(): String? {
        // Returns null when no options are loaded or none matches the selected id.
        val option = alignsWithOptions?.firstOrNull { it.id == postedGoal.alignsWithOptionId }
        return option?.title
    }

    fun updateMilestone(milestone: PostedMilestone, currentTitle: String?) {
        if (milestone.id != null) {
            val index = postedMilestones.indexOfFirst { it.id == milestone.id }
            postedMilestones[index] = milestone
        } else {
            // New milestones are found by currentTitle, the title before the edit, because the
            // replacement may already carry the new title.
            val index = postedMilestones.indexOfFirst { it.title == currentTitle }
            postedMilestones[index] = milestone
        }
    }

    fun getAlignsWithOptionId() = postedGoal.alignsWithOptionId

    fun setAlignsWithOptionId(value: String?) {
        postedGoal.alignsWithOptionId = value
    }

    fun canAlign(): Boolean {
        // An existing goal uses the server's permission flag; a new goal uses the flag given to
        // the factory.
        return if (hasGoal()) goalDetail?.canAlign == true else canAlignNewGoals
    }

    fun getPersons() = sharedPersons


    fun getDueDate(): Calendar? {
        return postedGoal.dueDate
    }

    /**
     * Gives an empty string when no due date is set.
     */
    fun getDueDateText(): String = getDueDate()?.formatDate() ?: ""

    fun getGoalDetail(): GoalDetailInfo? {
        return goalDetail
    }

    fun getEmployeeId(): String {
        return employeeId
    }

    fun loadAlignsWithOptions() {
        startLoading()
        repository.getGoalAlignmentOptions(employeeId, alignsWithOptionsResult)
    }

    fun getAlignsWithLiveData(): LiveData<AlignsWithOptions> {
        return alignsWithLiveData
    }

    fun getDescription() = postedGoal.description ?: ""

    fun getTitle2(): String {
        return postedGoal.title ?: ""
    }

    fun getSharedWithEmployeeIds() = postedGoal.sharedWithEmployeeIds

    /**
     * An existing goal is sent with PUT, with milestonesEnabled set by whether any milestone
     * remains. A new goal first gets the creator's id added to its share list and is then sent
     * with POST. Both report to summaryResult.
     */
    fun save() {
        startLoading()
        val goalId = goalDetail?.goal?.id
        if (goalId != null) {
            postedGoal.milestonesEnabled = postedMilestones.isNotEmpty()
            repository.putGoal(employeeId, goalId, postedGoal, summaryResult)
        } else {
            val id = this.employeeId.toInt()

            if (!postedGoal.sharedWithEmployeeIds.contains(id)) {
                postedGoal.sharedWithEmployeeIds.add(id)
            }

            repository.postGoal(employeeId, postedGoal, summaryResult)
        }
    }

    fun shareGoal() {
        // Does nothing for a goal that does not exist yet.
        val goalId = goalDetail?.goal?.id

        if (goalId != null) {
            startLoading()
            // A separate model carries only the share list, so other draft edits are not part of
            // this request.
            val shareModel = PostedGoalInfo().apply {
                sharedWithEmployeeIds = getSharedWithEmployeeIds()
            }
            repository.putGoalSharedWith(employeeId, goalId, shareModel, updateResult)
        }
    }

    fun deleteGoal() {
        val goalId = goalDetail?.goal?.id
        if (goalId != null) {
            startLoading()
            // The outcome arrives as a one-shot event on deleteResult.
            repository.deleteGoal(employeeId, goalId, deleteResult)
        }
    }

    val getSharedCountLabel: String
        get() {
            // A count of 1 uses the singular resource; 0 or 3 use the plural one, for example "3 "
            // followed by that string.
            val personCount = getSharedWithEmployeeIds().size
            val personLabelId = if (personCount == 1) {
                R.string.app_goal_shared_with_single_person
            } else {
                R.string.app_goal_shared_with_person
            }

            return "${personCount.toString()} ${
                BambooApplication.getContext().getString(
                    personLabelId
                )
            }"
        }

    fun submitAlignment() {
        val goalId = goalDetail?.goal?.id
        if (goalId != null) {
            startLoading()
            val id = employeeId
            // The result arrives as a one-shot event on alignResult.
            repository.closeGoal(id, goalId, null, alignResult)
        }
    }

    fun saveMilestones(isEditing: Boolean) {
        // Only while editing are the deleted ids attached along with the milestone list.
        if (isEditing) {
            postedGoal.deletedMilestoneIds = deletedMilestoneIds
            postedGoal.milestones = postedMilestones
        } else {
            postedGoal.milestones = postedMilestones
        }
    }


    fun setDueDate(newDueDate: Calendar?) {
        postedGoal.dueDate = newDueDate
    }

    fun setTitle(value: String) {
        postedGoal.title = value
    }

    fun addMilestone(milestoneTitle: String?) {
        // A new milestone has no id, so later updates and removals match it by title.
        val milestone = PostedMilestone(title = milestoneTitle)
        postedMilestones.add(milestone)
    }

    fun setDescription(value: String) {
        postedGoal.description = value
    }

    val isCompleted: Boolean
        get() {
            // The goal counts as completed only when its status string is exactly "completed".
            return goalDetail?.goal?.status == "completed"
        }

    fun hasGoal(): Boolean {
        return goalDetail != null
    }

    /**
     * Returns the live mutable list, not a copy.
     */
    fun getPostedMilestones() = postedMilestones

}
