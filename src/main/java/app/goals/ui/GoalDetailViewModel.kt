/*
 * Holds the state of one goal's detail screen, identified by the employee and goal ids it is built
 * with. Action methods pass one of the private MutableLiveData resources to a repository call, and
 * each public LiveData is a switchMap over one resource, so a posted result runs a transform that
 * updates the view model. A successful detail load stores goalDetailInfo and copies it into the
 * ObservableFields through updateFields. The progress and milestone error paths rerun updateFields
 * to restore the screen. Most derived values read goalDetailInfo, so they keep their defaults
 * until a detail load succeeds.
 */
package app.goals.ui

import accessibility.ConsumableEvent
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import app.util.applyFontSegments
import app.util.formatMonthDayYear
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.ErrorEvents
import com.syrero.android.models.Person
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.performance.goals.GoalSummaryInfo
import com.syrero.android.models.performance.goals.GoalSummaryInfoResponseBody
import delegates.LazyFactory
import strings.StringUtils

class GoalDetailViewModel(
  val employeeId: String,
  val goalId: String
) : BaseViewModel() {
  private val repository: PerformanceRepository by LazyFactory.create {
    createRepository()
  }

  private val detailResource: MutableLiveData<ApiResult<GoalDetailInfo>> by LazyFactory.create {
    createDetailResource()
  }

  private val progressResource: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>> by LazyFactory.create {
    createProgressResource()
  }

  private val milestoneResource: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>> by LazyFactory.create {
    createMilestoneResource()
  }

  val completeResult: MutableLiveData<ConsumableEvent<Boolean>> by LazyFactory.create {
    createCompleteResource()
  }

  val deleteResult: MutableLiveData<ConsumableEvent<Boolean>> by LazyFactory.create {
    createDeleteResource()
  }

  /**
   * Set only in toDetailLiveData on a successful load, so isClosed, isCompleted and canCreateGoal
   * return false before then.
   */
  var goalDetailInfo: GoalDetailInfo? = null
    private set
  var milestones: List<GoalMilestone>? = null
    private set

  val title: ObservableField<String> = ObservableField("")
  val titleIcon: ObservableField<Drawable?> = ObservableField()
  val description: ObservableField<String?> = ObservableField("")
  val hasDescription: ObservableField<Boolean> = ObservableField(false)
  val percentComplete: ObservableField<Int> = ObservableField(0)
  val dueText: ObservableField<CharSequence> = ObservableField("")
  val secondaryText: ObservableField<CharSequence> = ObservableField("")
  val completionIcon: ObservableField<Drawable?> = ObservableField()
  val milestoneIcon: ObservableField<Drawable?> = ObservableField()
  val hasAlignedGoal: ObservableField<Boolean> = ObservableField(false)
  val alignsWithText: ObservableField<CharSequence> = ObservableField("")
  val sharedWith: ObservableField<List<Person?>?> = ObservableField(emptyList())
  val hasComments: ObservableField<Boolean> = ObservableField(false)
  val hasMilestones: ObservableField<Boolean?> = ObservableField(false)
  var selectedPercent: Int? = 0
  // The company colour, which tints the goal's title and icon.
  val tintColor: Int
    get() = CompanyController.companyColor

  /**
   * The transform runs for each value posted to detailResource while this LiveData has an
   * observer, so the fields update only when it is observed.
   */
  val detailLiveData: LiveData<GoalDetailInfo> =
    detailResource.switchMap { toDetailLiveData(this, it) }

  /**
   * Progress and milestone results share toSummaryResult, and only successes are emitted, wrapped
   * so an observer can handle each one once.
   */
  val progressLiveData: LiveData<ConsumableEvent<ApiResult<GoalSummaryInfoResponseBody>>> =
    progressResource.switchMap { toProgressLiveData(this, it) }

  val milestoneLiveData: LiveData<ConsumableEvent<ApiResult<GoalSummaryInfoResponseBody>>> =
    milestoneResource.switchMap { toMilestoneLiveData(this, it) }

  private fun createRepository() : PerformanceRepository = PerformanceRepository()

  private fun createDetailResource() : MutableLiveData<ApiResult<GoalDetailInfo>> = MutableLiveData()

  private fun createProgressResource() : MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>> = MutableLiveData()

  private fun createMilestoneResource() : MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>> = MutableLiveData()

  private fun createCompleteResource() : MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()

  private fun createDeleteResource() : MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()

  private fun toDetailLiveData(viewModel: GoalDetailViewModel, response: ApiResult<GoalDetailInfo>): LiveData<GoalDetailInfo> {
    val data = MutableLiveData<GoalDetailInfo>()
    // Statuses other than SUCCESS and ERROR match no branch and post nothing.
    when(response.status) {
      OutcomeState.SUCCESS -> {
        val info = response.data
        if (info != null) {
          // Must be stored before updateFields, because updateFields and the build helpers read
          // goalDetailInfo rather than the response.
          viewModel.goalDetailInfo = info
          viewModel.updateFields()
          data.postValue(info)
        }
      }
      OutcomeState.ERROR -> viewModel.showAlert(ErrorEvents.DefaultError())
    }

    // Runs for every response, including a success with null data, so the loading started in
    // loadGoalDetail always ends.
    viewModel.stopLoading()
    return data
  }

  private fun toMilestoneLiveData(viewModel: GoalDetailViewModel, response: ApiResult<GoalSummaryInfoResponseBody>): MutableLiveData<ConsumableEvent<ApiResult<GoalSummaryInfoResponseBody>>> =
    viewModel.toSummaryResult(response)

  private fun toProgressLiveData(viewModel: GoalDetailViewModel, response: ApiResult<GoalSummaryInfoResponseBody>): MutableLiveData<ConsumableEvent<ApiResult<GoalSummaryInfoResponseBody>>> =
    viewModel.toSummaryResult(response)

  private fun updateFields() {
    this.title.set(goalDetailInfo?.goal?.title)
    if (goalDetailInfo?.goal?.isComplete == true) {
      this.titleIcon.set(BambooApplication.appContext().getDrawable(R.drawable.img_check_circle_black))
    } else {
      this.titleIcon.set(BambooApplication.appContext().getDrawable(R.drawable.img_tabler_pencil_outline_blue))
    }
    this.description.set(goalDetailInfo?.goal?.description)
    // A null or blank description gives false.
    this.hasDescription.set(goalDetailInfo?.goal?.description?.let { !StringUtils.isBlank(it) } ?: false)
    // A missing percentage shows as 0.
    this.percentComplete.set(if(goalDetailInfo?.goal?.percentComplete != null) goalDetailInfo?.goal?.percentComplete else 0)
    this.dueText.set(buildDueText(goalDetailInfo?.goal))
    if (goalDetailInfo?.goal?.isComplete == true) {
      this.completionIcon.set(BambooApplication.appContext().getDrawable(R.drawable.bamboo_icon_check_circle))
    } else {
      this.completionIcon.set(BambooApplication.appContext().getDrawable(R.drawable.bamboo_icon_circle))
    }
    this.hasAlignedGoal.set(if (goalDetailInfo?.hasAlignedGoal != null) goalDetailInfo?.hasAlignedGoal else false)
    this.hasComments.set(if (goalDetailInfo?.hasComments != null) goalDetailInfo?.hasComments else false)
    // Null milestones leave this null rather than false; an empty list gives false.
    this.hasMilestones.set(goalDetailInfo?.goal?.milestones?.isNotEmpty())
    this.alignsWithText.set(buildAlignsWithText())
    // employeeId is parsed as an int here, so a non-numeric id throws NumberFormatException.
    this.sharedWith.set(goalDetailInfo?.sharedWith(Integer.parseInt(employeeId)))
    this.milestones = goalDetailInfo?.goal?.milestones
  }

  private fun toSummaryResult(response: ApiResult<GoalSummaryInfoResponseBody>): MutableLiveData<ConsumableEvent<ApiResult<GoalSummaryInfoResponseBody>>> {
    val data = MutableLiveData<ConsumableEvent<ApiResult<GoalSummaryInfoResponseBody>>>()
    when (response.status) {
      OutcomeState.SUCCESS -> data.postValue(ConsumableEvent(response))
      // The failed update is not applied, so updateFields rewrites the fields from the stored
      // goalDetailInfo.
      OutcomeState.ERROR -> {
        // Restore the fields from the last loaded goal details
        updateFields()
        // A response with a message shows that message; otherwise the generic detail error is
        // shown.
        showAlert(response.message?.let { ErrorEvents.MessageError(message = it) } ?: ErrorEvents.DetailError())
      }
    }

    return data
  }

  private fun buildAlignsWithText(): CharSequence {
    val alignsWith = BambooApplication.appContext().getString(R.string.aligned_with)
    // Without an aligned goal, the title is empty and the text is just the label and a space.
    val alignsWithGoalTitle = goalDetailInfo?.alignsWithGoal?.title ?: ""
    return "$alignsWith $alignsWithGoalTitle".applyFontSegments(
      BambooApplication.appContext(),
      alignsWithGoalTitle
    )
  }

  private fun buildDueText(goal: GoalSummaryInfo?): CharSequence {
    // A closed goal takes its label from a string resource and its date from dueDate. Any other
    // status uses the goal's due-or-completed label and date as given. daysUntilDue is appended in
    // both cases.
    val dueLabel = if(isClosed()) BambooApplication.appContext().getString(R.string.due_colon) else goal?.dueOrCompletedLabel
    val dueDate = if(isClosed()) goal?.dueDate?.formatMonthDayYear() ?: "" else goal?.dueOrCompletedDate
    return "$dueLabel $dueDate ${goal?.daysUntilDue}".applyFontSegments(BambooApplication.appContext(), dueDate)
  }

  fun isClosed(): Boolean {
    // These are exact lowercase matches, so any other status makes both isClosed and isCompleted
    // false.
    return goalDetailInfo?.goal?.status == "closed"
  }

  fun isCompleted(): Boolean {
    return goalDetailInfo?.goal?.status == "completed"
  }

  fun loadGoalDetail() {
    // This is paired with the stopLoading call in toDetailLiveData once the result arrives.
    startLoading()
    repository.getGoalDetails(employeeId, goalId, detailResource)
  }

  fun setMilestoneChecked(milestoneId: String, isChecked: Boolean) {
    // Starts no loading indicator; the outcome arrives through milestoneLiveData.
    repository.putGoalMilestoneProgress(employeeId, goalId, milestoneId, isChecked, milestoneResource)
  }

  fun updatePercentComplete(percentComplete: Int) {
    // Starts no loading indicator; the outcome arrives through progressLiveData.
    repository.putGoalProgress(employeeId, goalId, percentComplete, progressResource)
  }

  /**
   * Unlike buildDueText, this ignores the closed status and daysUntilDue, and always uses the
   * due-or-completed fields.
   */
  fun buildStatusText(): CharSequence {
    val statusText =
      "${goalDetailInfo?.goal?.dueOrCompletedLabel} ${goalDetailInfo?.goal?.dueOrCompletedDate}"
    return statusText.applyFontSegments(
      BambooApplication.appContext(),
      goalDetailInfo?.goal?.dueOrCompletedDate
    )
  }

  // The detail screen calls this from its delete dialog and reads completeResult as the delete
  // result.
  fun completeGoal() {
    startLoading()
    repository.deleteGoal(employeeId, goalId, completeResult)
  }

  // The detail screen calls this from its reopen dialog and reads deleteResult as the reopen result.
  fun deleteGoal() {
    startLoading()
    repository.reopenGoal(employeeId, goalId, deleteResult)
  }

  /**
   * False before details load, when canCreateGoals is null, or when the goal is closed.
   */
  fun canCreateGoal() : Boolean = (this.goalDetailInfo?.canCreateGoals ?: false) && !isClosed()
}
