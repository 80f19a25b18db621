/*
 * Collects the add-or-edit goal form and turns it into a PostedGoalInfo request that is sent to
 * the performance repository. Title, description and due date live only in the form state flow and
 * are copied into the request at submit time. Alignment, shared-with people and milestones are
 * written straight into the request as they change. The milestone list is also mirrored in the
 * form state. Save results arrive through resultLiveData and are mapped into summaryResult.
 * Closing and deleting are suspend calls that report success as a Boolean.
 */
package app.goals.addupdate

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import app.util.formatDate
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.ErrorEvents
import com.syrero.android.models.Person
import com.syrero.bamboodata.models.performance.goals.AlignsWithOption
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.performance.goals.GoalSummaryInfoResponseBody
import com.syrero.android.models.performance.goals.PostedGoalInfo
import com.syrero.android.models.performance.goals.PostedMilestone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Calendar

class AddEditGoalViewModel(
    val employeeId: String,
    val editGoal: GoalDetailInfo?,
    private val canAlignNewGoals: Boolean,
    val milestones: List<GoalMilestone>?
) : BaseViewModel() {

    /**
     * Created on first access, so no repository exists until a network call is made.
     */
    private val repository: PerformanceRepository by lazy { createRepository() }

    /**
     * The repository posts save outcomes here, and summaryResult derives its value from it.
     */
    private val resultLiveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>> by lazy { createResultLiveData() }

    private val _formStateFlow = MutableStateFlow(AddEditGoalState())
    val formStateFlow: StateFlow<AddEditGoalState> = _formStateFlow.asStateFlow()

    /**
     * Compose state read by isSaving(). It is set true by submitGoal and cleared by
     * handleSummaryResult once a save result arrives.
     */
    private val _isSaving: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Request body that is built up across the edit session. Milestone and shared-with changes
     * mutate its lists in place.
     */
    private var postedGoalInfo: PostedGoalInfo = PostedGoalInfo()
    private var alignsWithOptions: List<AlignsWithOption>? = null
    private var sharedWith: List<Person>? = null

    /**
     * Seeds the request from an existing goal. For a new goal it leaves the defaults of
     * PostedGoalInfo.
     */
    init {
        editGoal?.goal?.let {
            postedGoalInfo.title = it.title
            postedGoalInfo.description = it.description
            postedGoalInfo.dueDate = it.dueDate
            postedGoalInfo.completionDate = it.completionDate
            postedGoalInfo.alignsWithOptionId = it.alignsWithOptionId
            postedGoalInfo.percentComplete = it.percentComplete ?: 0

            //If we are editing this Goal, make sure we preserve the sharedWithEmployeeIds list
            postedGoalInfo.sharedWithEmployeeIds =
                it.sharedWithEmployeeIds?.toMutableList() ?: mutableListOf(employeeId.toInt())
        }

        syncMilestones(milestones)

        alignsWithOptions = editGoal?.alignsWithOptions
        sharedWith = editGoal?.sharedWith(0)

        // The form state is filled in a coroutine on the main dispatcher, so it is set after
        // construction returns rather than during it.
        viewModelScope.launch(Dispatchers.Main) {
            val isEditing = editGoal != null
            // Existing goals use their own canAlign flag, treating null as false. New goals use
            // the constructor flag canAlignNewGoals.
            val modifyEnabled = if (editGoal != null) editGoal?.canAlign ?: false else canAlignNewGoals
            val goalName = editGoal?.goal?.title ?: ""
            val goalDescription = editGoal?.goal?.description ?: ""
            val dueDate = editGoal?.goal?.dueDate

            // milestones is built from the same constructor list as syncMilestones. The form list
            // and the request list therefore start in the same order, which index-based edits rely
            // on.
            _formStateFlow.value = _formStateFlow.value.copy(
                isEditing = isEditing,
                canAlign = modifyEnabled,
                goalName = goalName,
                goalDescription = goalDescription,
                dueDate = dueDate,
                dueDateString = formatDueDate(dueDate),
                sharedWithPeopleLabel = formatEmployeeCount(editGoal?.goal?.sharedWithEmployeeIds?.size ?: 0),
                alignedWithGoalName = findAlignsWithOptionTitle(
                    alignmentOptions = alignsWithOptions,
                    alignsWithOptionId = editGoal?.goal?.alignsWithOptionId
                ),
                milestones = milestones.toPostedMilestones(),
            )
        }
    }

    /**
     * Must run before a save, because the update* text and date setters only touch the form state.
     */
    private fun syncPostedGoalFromForm() {
        postedGoalInfo.apply {
            title = _formStateFlow.value.goalName
            dueDate = _formStateFlow.value.dueDate
            description = _formStateFlow.value.goalDescription
        }
    }

        private fun findAlignsWithOptionTitle(
            alignmentOptions: List<AlignsWithOption>?,
            alignsWithOptionId: String?
        ): String {
            // Matches ids exactly and returns the first match. A null list, a null id or no match
            // all give an empty string.
            val option = alignmentOptions?.firstOrNull { it.id == alignsWithOptionId }
            return option?.title ?: ""
        }

        private fun List<GoalMilestone>?.toPostedMilestones(): MutableList<PostedMilestone> {
            val postedMilestones = mutableListOf<PostedMilestone>()

            this?.forEach {
                postedMilestones.add(PostedMilestone(it.id, it.title))
            }

            return postedMilestones
        }

        private fun formatDueDate(date: Calendar?): String = date?.formatDate() ?: ""

        private fun createRepository(): PerformanceRepository = PerformanceRepository()

        private fun createResultLiveData() = MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>()

        /**
         * Chooses the singular string only for exactly 1. For example, 1 gives "1 " plus the
         * person string and 0 or 3 gives the count plus the people string.
         */
        private fun formatEmployeeCount(employeeSize: Int): String {
            var unitLabel = BambooApplication.context.getString(R.string.people)
            if (employeeSize == 1) {
                unitLabel = BambooApplication.context.getString(R.string.person)
            }
            return "$employeeSize $unitLabel"
        }

        /**
         * Each new ApiResult is replaced by the LiveData built in handleSummaryResult.
         */
        val summaryResult: LiveData<GoalSummaryInfoResponseBody> = resultLiveData.switchMap {
            handleSummaryResult(it)
        }

        /**
         * Whatever the status, saving is switched off afterwards. Only a SUCCESS with non-null
         * data gives the returned LiveData a value. Errors raise an alert, using the server
         * message when there is one.
         */
        private fun handleSummaryResult(result: ApiResult<GoalSummaryInfoResponseBody>): LiveData<GoalSummaryInfoResponseBody> {
            val liveData = MutableLiveData<GoalSummaryInfoResponseBody>()
            when (result.status) {
                OutcomeState.SUCCESS -> result.data?.let { liveData.value = it }
                OutcomeState.ERROR -> {
                    if (result.message != null) {
                        showAlert(ErrorEvents.MessageError(result.message))
                    } else {
                        showAlert(ErrorEvents.DetailError())
                    }
                }
            }

            setSaving(false)
            return liveData
        }

        /**
         * Clears before copying, so calling it again replaces the milestones instead of appending
         * to them.
         */
        private fun syncMilestones(milestones: List<GoalMilestone>?) {
            postedGoalInfo.milestones.clear()
            milestones?.forEach {
                val milestone = PostedMilestone(it.id, it.title)
                postedGoalInfo.milestones.add(milestone)
            }
        }

        /**
         * Despite its name, this toggles showDeleteDialog in the form state.
         */
        fun setProgressVisible(visible: Boolean) {
            _formStateFlow.value = _formStateFlow.value.copy(showDeleteDialog = visible)
        }

        fun updateAlignsWithOption(newId: String?) {
            postedGoalInfo.alignsWithOptionId = newId

            //Update the aligned goal name shown for this goal
            val newGoalName = findAlignsWithOptionTitle(alignsWithOptions, newId)
            _formStateFlow.value = _formStateFlow.value.copy(alignedWithGoalName = newGoalName)
        }

        /**
         * People without an employeeId are left out of the ids but still counted in the label. For
         * example, three people with one null id give two ids and the label "3 people".
         */
        fun updateSharedWith(updatedList: List<Person>) {
            sharedWith = updatedList

            //Update edit goal request body
            postedGoalInfo.sharedWithEmployeeIds.clear()
            updatedList.forEach {
                val id = it.employeeId?.toInt()
                if (id != null) {
                    postedGoalInfo.sharedWithEmployeeIds.add(id)
                }
            }

            //Update the shared-with label for this goal
            _formStateFlow.value = _formStateFlow.value.copy(
                sharedWithPeopleLabel = formatEmployeeCount(updatedList.size)
            )
        }

        fun updateDescription(newText: String) {
            _formStateFlow.value = _formStateFlow.value.copy(goalDescription = newText)
        }

        fun updateDueDate(newDate: Calendar) {
            _formStateFlow.value = _formStateFlow.value.copy(
                dueDate = newDate,
                dueDateString = formatDueDate(newDate)
            )
        }

        fun updateTitle(newText: String) {
            _formStateFlow.value = _formStateFlow.value.copy(goalName = newText)
        }

        /**
         * Saved milestones are found by id. New ones are found by their title before the edit
         * (currentTitle), and the first title match wins. The same index is then replaced in the
         * request list and in the form list, which keeps the two in step.
         */
        fun updateMilestone(milestone: PostedMilestone, currentTitle: String?) {
            if (milestone.id != null) {
                var index = -1
                var i = 0
                for (progressMilestone in postedGoalInfo.milestones) {
                    if (progressMilestone.id == milestone.id) {
                        index = i
                        break
                    }
                    i++
                }
                postedGoalInfo.milestones[index] = milestone
                _formStateFlow.value.milestones[index] = milestone
            } else {
                var index = -1
                var i = 0
                for (progressMilestone in postedGoalInfo.milestones) {
                    if (progressMilestone.title == currentTitle) {
                        index = i
                        break
                    }
                    i++
                }
                postedGoalInfo.milestones[index] = milestone
                _formStateFlow.value.milestones[index] = milestone
            }
        }

        /**
         * A new goal starts with an empty deleted-id list. When editing, any ids already collected
         * are kept.
         */
        fun initDeletedMilestoneIds(isEditing: Boolean) {
            if (!isEditing) {
                postedGoalInfo.deletedMilestoneIds = mutableListOf()
            }
        }

        /**
         * Returns false at once, with no loading shown, when there is no existing goal id.
         */
        suspend fun closeGoal(): Boolean {
            val goalId = editGoal?.goal?.id ?: return false
            startLoading()

            var result = false
            when (repository.closeGoalSuspend(employeeId, goalId, "").status) {
                OutcomeState.SUCCESS -> result = true
                OutcomeState.ERROR -> showAlert(ErrorEvents.DetailError())
            }

            stopLoading()
            return result
        }

        /**
         * New milestones have no id, which is why later updates and removals find them by title.
         */
        fun addMilestone(milestoneTitle: String) {
            val milestone = PostedMilestone(title = milestoneTitle)
            postedGoalInfo.milestones.add(milestone)
            _formStateFlow.value.milestones.add(milestone)
        }

        /**
         * Follows the same pattern as closeGoal: no goal id means false, and only SUCCESS returns
         * true.
         */
        suspend fun deleteGoal(): Boolean {
            val goalId = editGoal?.goal?.id ?: return false
            startLoading()

            var result = false
            when (repository.deleteGoalSuspend(employeeId, goalId).status) {
                OutcomeState.SUCCESS -> result = true
                OutcomeState.ERROR -> showAlert(ErrorEvents.DetailError())
            }

            stopLoading()
            return result
        }

        /**
         * Removing a saved milestone records its id, compared as an Int, in deletedMilestoneIds so
         * the save can delete it. Unsaved ones are matched by title. The entry at the found index
         * is removed from both the request list and the form list.
         */
        fun removeMilestone(milestone: PostedMilestone?) {
            var index = -1
            if (milestone?.id != null) {
                val milestoneId = milestone.id!!.toInt()
                postedGoalInfo.deletedMilestoneIds.add(milestoneId)

                var i = 0
                for (progressMilestone in postedGoalInfo.milestones) {
                    if (progressMilestone.id?.toInt() == milestoneId) {
                        index = i
                        break
                    }
                    i++
                }
            } else {
                var i = 0
                for (progressMilestone in postedGoalInfo.milestones) {
                    if (progressMilestone.title == milestone?.title) {
                        index = i
                        break
                    }
                    i++
                }
            }
            postedGoalInfo.milestones.removeAt(index)
            _formStateFlow.value.milestones.removeAt(index)
        }

        fun getAlignsWithOptionId(): String? = postedGoalInfo.alignsWithOptionId

        fun getSharedWith(): List<Person>? = sharedWith

        fun isSaving(): Boolean = _isSaving.value

        /**
         * If the request fails, the options loaded earlier from editGoal are kept and returned, or
         * an empty list if there are none.
         */
        suspend fun getGoalAlignsWithOptions(): List<AlignsWithOption> {
            val result = repository.getGoalAlignsWithOptionsSuspend(employeeId)
            when (result.status) {
                OutcomeState.SUCCESS -> alignsWithOptions = result.data
                OutcomeState.ERROR -> {
                }
            }

            return alignsWithOptions ?: emptyList()
        }

        /**
         * True whenever the request holds any milestone or any deleted id. An untouched goal that
         * already has milestones therefore also counts.
         */
        fun hasUnsavedMilestoneChanges(): Boolean {
            return postedGoalInfo.milestones.isNotEmpty() || postedGoalInfo.deletedMilestoneIds.isNotEmpty()
        }

        /**
         * The status must equal "completed" exactly. A null goal or status gives false.
         */
        fun isGoalCompleted(): Boolean = editGoal?.goal?.status == "completed"

        fun hasGoalDetail(): Boolean {
            return editGoal != null
        }

        /**
         * An existing goal id selects an update (putGoal), and its absence selects a create
         * (postGoal). Both report through resultLiveData.
         */
        fun submitGoal() {
            setSaving(true)
            syncPostedGoalFromForm()

            val goalId = editGoal?.goal?.id
            if (goalId != null) {
                // Milestones are marked as enabled only when at least one remains after the edits.
                postedGoalInfo.milestonesEnabled = postedGoalInfo.milestones.isNotEmpty()
                repository.putGoal(employeeId, goalId, postedGoalInfo, resultLiveData)
            } else {
                //Included in case no goal detail
                val intEmployeeId = employeeId.toInt()
                // Makes sure the creator is in the shared list without adding a duplicate. For
                // example, [7] with employee "42" becomes [7, 42], while [42] stays as it is.
                if (!postedGoalInfo.sharedWithEmployeeIds.contains(intEmployeeId)) {
                    postedGoalInfo.sharedWithEmployeeIds.add(intEmployeeId)
                }
                repository.postGoal(employeeId, postedGoalInfo, resultLiveData)
            }
        }

        fun setSaving(saving: Boolean) {
            _isSaving.value = saving
        }

        /**
         * Despite its name, this toggles showCloseDialog in the form state.
         */
        fun setSubmitVisible(visible: Boolean) {
            _formStateFlow.value = _formStateFlow.value.copy(showCloseDialog = visible)
        }
    }
