/*
 * Shows one goal's detail screen for an employee, with comments, a progress slider, milestones,
 * and footer actions for closed goals. When the view is created, it binds the view model to the
 * layout and asks it to load the goal. Every emission of the goal detail rebuilds the comments
 * adapter, the toolbar and the open or closed styling. Progress and milestone results both reach
 * summaryObserver, which shows a success message and pops back to the employee screen once
 * progressUpdated is set. Reopen and delete go through confirmation dialogs, and their results
 * come back as one-shot events.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail.v1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import com.syrero.bamboo.R
import app.ui.binding.GoalDetailBinding as GoalDetailFragmentBinding
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalSummaryInfoResponseBody
import com.syrero.bamboodata.sharedUI.components.BambooAlertDialogFragment
import com.syrero.bamboodata.stores.CompanyStore
import viewconfig.ActionButtonsState
import employee.details.EmployeeDetailsDirections
import app.goals.ui.GoalCommentsAdapter
import goal.comment.GoalDetailFragmentArgs
import app.goals.ui.GoalDetailViewModel
import app.goals.ui.GoalDetailViewModelFactory
import activity.getMainActivity
import app.navigation.NavGraphDirections
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.util.viewBinding as fragmentViewBinding
import app.util.getColor
import app.util.getDrawable
import app.util.observeSafely

class GoalDetailFragmentV1 : BaseFragment() {

    /**
     * The factory takes the employee and goal ids from the navigation arguments, so the view model
     * is scoped to the goal being shown.
     */
    private val detailViewModel: GoalDetailViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Set when the slider crosses 100% or a milestone is toggled; summaryObserver reads it to
     * decide whether a successful update should also leave the screen. It is only ever set to true
     * here.
     */
    private var progressUpdated = false

    /**
     * Binds to the view already inflated in onCreateView, so it can be used only after the view
     * exists.
     */
    private val binding: GoalDetailFragmentBinding by fragmentViewBinding {
        GoalDetailFragmentBinding.bind(requireView())
    }

    private val navArgs by navArgs<GoalDetailFragmentArgs>()

    /**
     * Runs once when the fragment instance is constructed, not each time its view is recreated.
     */
    init {
        AnalyticsTracker.trackScreen("screen_Goal_Detail")
    }

    /**
     * Called both in onViewCreated and on every detail emission; the edit button and its listener
     * are added only when the view model reports that goals can be created.
     */
    private fun setupToolbar() {
        getMainActivity<SyreRoMainActivity>()?.let { mainActivity: SyreRoMainActivity ->
            mainActivity.setToolbarTitle(getString(R.string.goal_detail_title))
            if (detailViewModel.canCreateGoal()) {
                mainActivity.toolbar?.setRightButtonIcon(R.drawable.ic_edit_blue)
                mainActivity.toolbar?.setRightButtonIconSizeInDP(20, 20)
                mainActivity.setPrimaryActionListener {
                    navigateToEditGoal()
                }
            }
        }
    }

    private fun navigateToEditGoal() {
        AnalyticsTracker.trackScreen("screen_Edit_Goal")
        // Milestones are passed as an array, which is null when the view model has none.
        val action = EmployeeDetailsDirections.goalDetailsAction(
            detailViewModel.employeeId,
            detailViewModel.goalDetailInfo,
            detailViewModel.milestones?.toTypedArray()
        )
        findNavController().navigate(action)
    }

    private val onReopenClick = { onReopenRequested() }
    private val onDeleteClick = { onDeleteRequested() }

    /**
     * Toggles with a null milestone id are dropped without marking progress as updated.
     */
    private val onMilestoneChecked: (Int?, Boolean) -> Unit = { milestoneId, isChecked ->
        milestoneId?.let {
            progressUpdated = true
            detailViewModel.setMilestoneChecked(milestoneId.toString(), isChecked)
        }
    }

    private fun onDeleteRequested() {
        showDeleteDialog()
    }

    private fun onReopenRequested() {
        showReopenDialog()
    }

    /**
     * Consuming the event makes a redelivered value a no-op. On success the user sees a message
     * and the screen pops back, and content is shown again in every case.
     */
    private val onGoalDeleteResult = Observer<ConsumableEvent<Boolean>> {
        it.consume()?.let { success ->
            if (success) {
                showMessage(getString(R.string.goal_detail_was_deleted))
                navigateBack()
            } else {
                showMessage(getString(R.string.goal_detail_delete_error))
            }
        }
        showContent()
    }

    /**
     * Same one-shot handling as above, but success pops back without a message.
     */
    private val onGoalReopenResult = Observer<ConsumableEvent<Boolean>> {
        it.consume()?.let { success ->
            if (success) {
                navigateBack()
            } else {
                showMessage(getString(R.string.goal_detail_delete_error))
            }
        }
        showContent()
    }

    /**
     * Used only for closed goals, with reopen as the primary button and delete as the secondary
     * one.
     */
    private fun createFooterButtons(): ActionButtonsState {
        val reopenButton = BambooButtonConfig(
            getString(R.string.goal_detail_reopen_button),
            onClickListener = onReopenClick
        )
        val deleteButton = BambooButtonConfig(
            getString(R.string.goal_detail_delete_button),
            onClickListener = onDeleteClick
        )
        return ActionButtonsState(primary = reopenButton, secondary = deleteButton)
    }

    /**
     * The adapter is rebuilt from the current live value on every emission. The isEnabled set here
     * is later overridden by updateViews, depending on milestones and closed state.
     * selectedPercent is taken from the freshly loaded percentage and serves as the baseline for
     * updateProgress.
     */
    private val goalDetailsObserver = Observer<GoalDetailInfo> { goalDetails ->
        binding.recyclerView.adapter = GoalCommentsAdapter(detailViewModel.detailLiveData.value)
        setupToolbar()
        binding.progressSlider.isEnabled = goalDetails.canCreateGoals
        updateViews()
        detailViewModel.selectedPercent = detailViewModel.percentComplete.get()
        getMainActivity()?.setToolbarVisible(true)
    }

    /**
     * Shared by the progress and milestone results. A consumed event returns at once, and only
     * SUCCESS is acted on, so failures produce nothing here.
     */
    private val summaryObserver = Observer<ConsumableEvent<ApiResult<GoalSummaryInfoResponseBody>>> {
        val result = it.consume() ?: return@Observer
        if (result.status == OutcomeState.SUCCESS) {
            showMessage(getString(R.string.goal_detail_updated_your_progress))
            if (progressUpdated) {
                navigateBack()
            }
        }
    }

    /**
     * Observers are tied to the view lifecycle, so they are removed when the view is destroyed and
     * attached again for a new view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        detailViewModel.detailLiveData.observeSafely(viewLifecycleOwner, goalDetailsObserver)
        detailViewModel.progressLiveData.observeSafely(viewLifecycleOwner, summaryObserver)
        detailViewModel.completeResult.observe(viewLifecycleOwner, onGoalDeleteResult)
        detailViewModel.deleteResult.observe(viewLifecycleOwner, onGoalReopenResult)
        detailViewModel.milestoneLiveData.observe(viewLifecycleOwner, summaryObserver)
    }

    /**
     * Hooks for the base fragment: swipe refresh, the container it shows or hides as content, and
     * the view model it watches.
     */
    override fun refreshSwipeLayout(): SwipeRefreshLayout = binding.refreshLayout
    override fun getContentContainer(): ViewGroup = binding.milestonesLayout
    override fun getViewModel(): BaseViewModel = detailViewModel

    /**
     * Only inflates the layout; binding attaches to this view lazily.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.goal_detail_fragment, container, false)
    }

    /**
     * Refreshing starts before the load so the spinner covers the request, and the view model is
     * bound before loading so data-bound fields pick up its values. Until details arrive, the
     * slider's enabled state depends only on whether goals can be created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startRefreshing()

        binding.setViewModel(detailViewModel)

        detailViewModel.loadGoalDetail()

        setupToolbar()
        binding.progressSlider.isEnabled = detailViewModel.canCreateGoal()
        // The slider's value is converted with toInt before being tracked and sent.
        binding.progressSlider.onProgressValueChange = { percent ->
            onProgressChanged(percent.toInt())
        }
        binding.divider.setOnClickListener { view ->
            onShareClick(view)
        }

        binding.containerLayout.setOnClickListener {
            onAlignedGoalsClick(it)
        }
    }

    private fun onProgressChanged(percent: Int) {
        AnalyticsTracker.trackEvent(
            "Goal Progress Changed",
            mapOf("percent" to percent.toString())
        )
        updateProgress(percent)
    }

    /**
     * Does nothing until goal detail has loaded; passes the closed state so the sharing modal can
     * match it.
     */
    private fun onShareClick(view: View?) {
        AnalyticsTracker.trackScreen("screen_View_Goal_Sharing")
        detailViewModel.detailLiveData.value?.let { goalDetailInfo ->
            val action = NavGraphDirections.createGoalDetailModal(
                goalDetailInfo,
                detailViewModel.employeeId,
                false,
                false,
                detailViewModel.isClosed()
            )
            findNavController().navigate(action)
        }
    }

    /**
     * Opens the aligned goals screen for the same employee and goal ids.
     */
    private fun onAlignedGoalsClick(view: View) {
        val action = GoalDetailFragmentDirections.create(detailViewModel.employeeId, detailViewModel.goalId)
        findNavController().navigate(action)
    }

    /**
     * Inclusive pop, so employeeDetailsFragment is removed along with everything above it.
     * NavController pops nothing if that destination is not on the back stack.
     */
    private fun navigateBack() {
        findNavController().popBackStack(R.id.employeeDetailsFragment, true)
    }

    /**
     * The confirm row tracks the event, triggers the view model action and dismisses the dialog;
     * cancel only dismisses. The red accent marks the action as destructive.
     */
    private fun showDeleteDialog() {
        val dialog = BambooAlertDialogFragment.newInstance(
            title = getString(R.string.goal_delete_title),
            subtitle = null,
            iconResId = R.drawable.delete_icon_black,
            hasTwoLineMax = true
        )
        dialog.setDateRow(getString(R.string.goal_detail_delete_button)) {
            AnalyticsTracker.trackEvent("Goal Deleted")
            detailViewModel.completeGoal()
            dialog.dismiss()
        }
        dialog.setInvertedButton(getString(R.string.cancel)) {
            dialog.dismiss()
        }
        dialog.setAccentColor(getColor(R.color.red))
        dialog.show(childFragmentManager, "delete_goal_dialog")
    }

    /**
     * Same dialog pattern as delete, using the reopen text and the company accent colour.
     */
    private fun showReopenDialog() {
        val dialog = BambooAlertDialogFragment.newInstance(
            title = getString(R.string.goal_reopen_title),
            subtitle = getString(R.string.goal_reopen_text),
            iconResId = R.drawable.ic_reopen_goal,
            hasTwoLineMax = true
        )
        dialog.setDateRow(getString(R.string.Progress_reopen)) {
            AnalyticsTracker.trackEvent("Goal Reopened")
            detailViewModel.deleteGoal()
            dialog.dismiss()
        }
        dialog.setInvertedButton(getString(R.string.cancel)) {
            dialog.dismiss()
        }
        dialog.setAccentColor(CompanyStore.companyColor)
        dialog.show(childFragmentManager, "reopen_goal_dialog")
    }

    /**
     * Reapplies all state-dependent styling on each detail emission, so every view it changes in
     * one branch is also set in the other, except fifthSeparator.
     */
    private fun updateViews() {
        binding.actionText.text = getString(R.string.assessments_details_comment_add_text_field_hint)
        // Shown when an aligned goal exists, but never hidden again here.
        if (detailViewModel.goalDetailInfo?.hasAlignedGoal == true) {
            binding.fifthSeparator.visibility = View.VISIBLE
        }
        binding.separatorOne.setBackgroundColor(getColor(R.color.gray_3))
        binding.separatorFour.setBackgroundColor(getColor(R.color.gray_3))
        binding.separatorOne.setHeightOfSeparator(12)
        binding.separatorFour.setHeightOfSeparator(12)

        val isClosedGoal = detailViewModel.isClosed()
        // A closed goal gets greyed icons and text, the status line and the reopen or delete
        // footer.
        if (isClosedGoal) {
            detailViewModel.titleIcon.set(context?.getDrawable(R.drawable.ic_closed_goal))
            binding.chevronIcon.setColorFilter(getColor(R.color.gray_2))
            binding.emptyText.setTextColor(getColor(R.color.gray_2))
            binding.progressSlider.applyClosedGoalColors(true)
            binding.sixthSeparator.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.VISIBLE
            binding.leadingIcon.visibility = View.VISIBLE
            detailViewModel.milestoneIcon.set(getDrawable(R.drawable.ic_milestone_icon))
            detailViewModel.secondaryText.set(detailViewModel.buildStatusText())
            binding.footer.visibility = View.VISIBLE
            binding.footer.bind(createFooterButtons())
        } else {
                // An open goal's title icon is a check when it is completed and the reopen icon
                // otherwise; the aligned goals row becomes visible.
                if (detailViewModel.isCompleted()) {
                    detailViewModel.titleIcon.set(context?.getDrawable(R.drawable.check_icon))
                } else {
                    detailViewModel.titleIcon.set(context?.getDrawable(R.drawable.ic_reopen_goal))
                }
                binding.chevronIcon.setColorFilter(CompanyStore.companyColor)
                binding.emptyText.setTextColor(CompanyStore.companyColor)
                binding.progressSlider.applyClosedGoalColors(false)
                binding.sixthSeparator.visibility = View.GONE
                binding.subtitleText.visibility = View.GONE
                binding.leadingIcon.visibility = View.GONE
                binding.containerLayout.visibility = View.VISIBLE
                binding.footer.visibility = View.GONE
            }

        // With milestones present, the slider is always disabled because progress comes from
        // toggling milestones; the milestone list is rebuilt with the current closed state.
        if (detailViewModel.hasMilestones.get() == true) {
            binding.progressSlider.updateMilestoneGoals(true)
            binding.progressSlider.isEnabled = false
            binding.milestonesView.visibility = View.VISIBLE
            binding.milestonesView.setMilestones(detailViewModel.milestones, detailViewModel.isClosed(), onMilestoneChecked)
            binding.separatorTwo.visibility = View.VISIBLE
            binding.separatorTwo.setHeightOfSeparator(12)
            binding.separatorTwo.setBackgroundColor(getColor(R.color.gray_3))
        } else {
            binding.progressSlider.updateMilestoneGoals(false)
            // Without milestones, the slider is enabled only for open goals.
            binding.progressSlider.isEnabled = !detailViewModel.isClosed()
            binding.milestonesView.visibility = View.GONE
            binding.separatorTwo.visibility = View.GONE
        }

    }

    // Crossing the 100% mark in either direction closes the screen once the update succeeds.
    private fun updateProgress(percent: Int) {
        // The baseline is the percentage from the last detail load; this method does not move it.
        val selectedPercent = detailViewModel.selectedPercent
        if (isProgressToCompleteGoal(percent, selectedPercent) || isProgressToReopenGoal(percent, selectedPercent)) {
            progressUpdated = true
            detailViewModel.updatePercentComplete(percent)
        } else {
            detailViewModel.updatePercentComplete(percent)
        }
    }

    /**
     * With a baseline of 100 and a new value of 90, the goal reopens. With a baseline of 80 and
     * 100, it completes. A null baseline with 100 counts as completing, since null != 100.
     */
    private fun isProgressToReopenGoal(percent: Int, selectedPercent: Int?): Boolean =
        percent != 100 && selectedPercent == 100
    private fun isProgressToCompleteGoal(percent: Int, selectedPercent: Int?): Boolean =
        percent == 100 && selectedPercent != 100

    private fun createViewModelFactory(): GoalDetailViewModelFactory {
        return GoalDetailViewModelFactory(navArgs.employeeId, navArgs.goalId)
    }

    /**
     * The force flag is ignored; every refresh reloads the goal detail.
     */
    override fun refresh(force: Boolean) {
        detailViewModel.loadGoalDetail()

    }
}
