/*
 * Holds the state of one goal's detail screen, keyed by employee and goal ids, and calls
 * PerformanceRepository to load, delete, reopen and save that goal. loadGoalDetails fetches the
 * goal, and applyGoalDetails turns it into a new GoalDetailState in the state flow that the UI
 * collects. The Compose flags isLoaded and isSavingProgress sit beside that flow. Progress and
 * milestone saves each start a reload afterwards. Failures reach the UI either as alerts through
 * the base class or as a snackbar on the state's host, and the navigation methods use the calling
 * Fragment's NavController.
 */
package goal.comment

import androidx.compose.runtime.mutableStateOf
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import app.ui.showSnackbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.features.performance.goals.goalDetail.GoalDetailFragmentDirections
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.ErrorEvents.DefaultError
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.ErrorEvents.DetailError
import com.syrero.bamboo.R
import com.syrero.android.models.Person
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.performance.goals.PostedGoalInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GoalDetailViewModel(val employeeId: String, val goalId: String) : BaseViewModel() {
    /**
     * The last loaded details stay null until a load succeeds, and canCreateGoals stays false
     * until then, so canEdit returns false before the first load.
     */
    private var goalDetails: GoalDetailInfo? = null
    private var canCreateGoals = false

    private var postedGoal: PostedGoalInfo? = null
    private val repository by lazy { createRepository() }

    private val _state = MutableStateFlow(GoalDetailState())

    val state = _state.asStateFlow()

    var milestones: List<GoalMilestone> = emptyList()
        private set

    val goalDetailInfo: GoalDetailInfo?
        get() = goalDetails

    var isSavingProgress = mutableStateOf(false)
        private set

    var isLoaded = mutableStateOf(false)
        private set

    private fun createRepository(): PerformanceRepository {
        return PerformanceRepository()
    }

    private fun showErrorSnackbar() {
        showSnackbar(
            viewModelScope,
            _state.value.snackbarHostState,
            BambooApplication.instance.getString(R.string.error_reconnecting_to_network_try_again)
        )
    }

    /**
     * A null goalInfo yields empty defaults: title and description become empty, progress is 0,
     * status is IN_PROGRESS, every has-flag is false and the lists are empty. Status also falls
     * back to IN_PROGRESS when fromValue returns null.
     */
    private fun applyGoalDetails(goalInfo: GoalDetailInfo?) {
        canCreateGoals = goalInfo?.canCreateGoals == true
        goalDetails = goalInfo

        val goal = goalInfo?.goal
        milestones = goal?.milestones ?: emptyList()
        val commentList = (goalInfo?.comments)?.map {
            // apply changes each comment object in place, taking its author from the people in the
            // same response, and keeps that same object in the list.
            it.apply {
                author = goalInfo.personWithUserId(it.authorUserId)
            }
        }.orEmpty()

        val goalDescription = goal?.title ?: ""
        val goalSupportingSentence = goal?.description ?: ""
        val goalPercentComplete = goal?.percentComplete ?: 0
        val goalStatus = GoalStatus.fromValue(goal?.status) ?: GoalStatus.IN_PROGRESS
        val hasAlignedGoal = goalInfo?.hasAlignedGoal == true
        val hasComments = goalInfo?.hasComments == true
        val hasMilestones = goalInfo?.goal?.milestones?.isNotEmpty() == true
        val alignedGoalTitle = goalInfo?.alignsWithGoal?.title
        // toInt throws NumberFormatException if employeeId is not a decimal integer.
        val sharedWithList = goalInfo?.sharedWith(employeeId.toInt()) ?: emptyList()

        _state.value = _state.value.copy(
            title = goalDescription,
            description = goalSupportingSentence,
            progress = goalPercentComplete,
            status = goalStatus,
            hasAlignedGoal = hasAlignedGoal,
            hasComments = hasComments,
            hasMilestones = hasMilestones,
            alignsWithTitle = alignedGoalTitle,
            sharedWith = sharedWithList,
            milestones = milestones,
            goalInfo = goalInfo?.goal,
            comments = commentList
        )
    }

    private fun setMilestones(milestones: List<GoalMilestone>) {
        _state.value = _state.value.copy(milestones = milestones)
    }

    /**
     * This runs in the caller's coroutine and returns true only on SUCCESS. On ERROR it raises a
     * DetailError alert and returns false, and loading is stopped in both cases.
     */
    suspend fun deleteGoal(): Boolean {
        var deleted = false
        showLoading()
        val result = repository.deleteGoalSuspend(employeeId, goalId)
        when (result.status) {
           OutcomeState.SUCCESS -> {
                deleted = true
            }
            OutcomeState.ERROR -> {
                showAlert(DetailError())
            }
        }
        stopLoading()
        return deleted
    }

    /**
     * A CLOSED goal is never editable; any other status uses the permission from the last loaded
     * details.
     */
    fun canEdit() = if (_state.value.status == GoalStatus.CLOSED) false else canCreateGoals

    fun loadGoalDetails() {
        // Loading starts before the coroutine and stops inside it after the result, so the
        // indicator covers the whole request. isLoaded turns true only on success and is left
        // unchanged on error.
        showLoading()
        viewModelScope.launch {
            val result = repository.getGoalDetailsSuspend(employeeId, goalId)

            when (result.status) {
                OutcomeState.SUCCESS -> {
                    applyGoalDetails(result.data)
                    isLoaded.value = true
                }

                OutcomeState.ERROR -> {
                    showAlert(DefaultError())
                }
            }

            stopLoading()
        }
    }

    /**
     * This follows the same flow as deleteGoal: it returns true only on SUCCESS and raises a
     * DetailError alert on ERROR.
     */
    suspend fun reopenGoal(): Boolean {
        var reopened = false
        showLoading()

        val result = repository.reopenGoalSuspend(employeeId, goalId)
        when (result.status) {
            OutcomeState.SUCCESS -> {
                reopened = true
            }
            OutcomeState.ERROR -> {
                showAlert(DetailError())
            }
        }

        stopLoading()
        return reopened
    }

    fun saveMilestoneProgress(milestoneId: String, completed: Boolean) {
        isSavingProgress.value = true
        viewModelScope.launch {
            // The value sent is !completed, so passing true sends false. The milestones are then
            // set from the response before a full reload.
            val response = repository.putGoalMilestoneProgressSuspend(employeeId, goalId, milestoneId, !completed)
            setMilestones(response.data?.goal?.milestones.orEmpty())
            // loadGoalDetails launches its own coroutine and returns at once, so isSavingProgress
            // clears before the reload finishes.
            loadGoalDetails()
            if (response.status == OutcomeState.ERROR) showErrorSnackbar()
            isSavingProgress.value = false
        }
    }

    fun saveGoalProgress() {
        viewModelScope.launch {
            // This sends the progress currently held in state, as set by setProgress. A failure
            // shows the network snackbar after the reload has started.
            val response = repository.putGoalProgressSuspend(employeeId, goalId, _state.value.progress)
            loadGoalDetails()
            if (response.status == OutcomeState.ERROR) showErrorSnackbar()
        }
    }

    suspend fun saveSharedWithOptions(peopleToShareWith : List<Person>): Boolean {
        val postedGoalInfo = PostedGoalInfo()
        // People without an employeeId are sent as 0. The method returns true only for SUCCESS,
        // and no state is updated here.
        postedGoalInfo.sharedWithEmployeeIds = peopleToShareWith.map { it.employeeId ?: 0 }.toMutableList()
        val response = repository.putGoalSharedWithSuspend(employeeId, goalId, postedGoalInfo)
        return response.status == OutcomeState.SUCCESS
    }

    fun setSaveDialogVisible(visible: Boolean) {
        // This sets the state's showDeleteDialog flag.
        _state.value = _state.value.copy(showDeleteDialog = visible)
    }

    fun setGoalDialogVisible(visible: Boolean) {
        _state.value = _state.value.copy(showReopenDialog = visible)
    }

    fun buildPostedGoalInfo() {
        // Title, description, due date and progress are copied from the loaded goal into
        // postedGoal. With no details loaded, the text fields are null and progress is 0.
        postedGoal = PostedGoalInfo(goalDetails?.goal?.title)
        postedGoal?.description = goalDetails?.goal?.description
        postedGoal?.dueDate = goalDetails?.goal?.dueDate
        postedGoal?.percentComplete = goalDetails?.goal?.percentComplete ?: 0
    }

    /**
     * Opens the share screen for this goal; a closed goal's list is shown read-only there.
     */
    fun onSharedWithClicked(fragment: Fragment) {
        // canEdit() is already false for a CLOSED goal, and the closed flag is also passed
        // separately as the last argument.
        fragment.findNavController().navigate(
            GoalDetailFragmentDirections.actionFromGoalDetail(
                goalDetails, employeeId, false, canEdit(), _state.value.status == GoalStatus.CLOSED
            )
        )
    }

    fun onAddCommentClicked(fragment: Fragment) {
        fragment.findNavController().navigate(GoalDetailFragmentDirections.actionToGoalAddComment(employeeId, goalId))
    }

    fun setProgress(progress: Float) {
        // toInt truncates toward zero, so a value of 42.9 stores a progress of 42.
        _state.value = _state.value.copy(progress = progress.toInt())
    }

}
