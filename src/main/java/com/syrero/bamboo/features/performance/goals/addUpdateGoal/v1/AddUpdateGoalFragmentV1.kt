/*
 * Add-or-edit goal screen that binds its form to a GoalEditViewModel scoped to the
 * addUpdateGoalFragment back stack entry, so the state survives trips to the milestone screens.
 * Each text or date edit is written into that model and then refreshToolbar re-checks whether the
 * toolbar check button may be enabled. The check button saves milestones when the model reports
 * changes and then always saves the goal. Results come back as LiveData events that
 * attachLifecycle wires to observers, which show a message, stop the refresh indicator and pop the
 * back stack. New or existing goal ids are handed to the GoalsViewModel held by the
 * goals_nav_graph entry.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal.v1

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import app.ui.binding.GoalUpdateFormBinding as AddUpdateGoalFragmentBinding
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.performance.goals.GoalSummaryInfoResponseBody
import com.syrero.android.models.performance.goals.PostedMilestone
import com.syrero.bamboodata.sharedUI.components.BambooAlertDialogFragment
import viewconfig.ActionButtonsState
import app.goals.GoalEditViewModel
import app.goals.GoalEditViewModelFactory
import activity.getMainActivity
import activity.setNavigationCloseIcon
import java.util.Calendar
import performance.goals.args.AddUpdateGoalFragmentV1Args
import app.goals2.GoalsViewModel
import app.navigation.NavGraphDirections
import strings.StringUtils
import app.util.getColor
import app.util.hideKeyboard
import app.util.viewBinding

class AddUpdateGoalFragmentV1 : BaseFragment() {

    /**
     * Seeds the view model factory with the employee id, optional goal info, alignment flag and
     * optional milestone array, but only when the model is first created for the back stack entry.
     */
    private val args by navArgs<AddUpdateGoalFragmentV1Args>()
    /**
     * Binds with requireView(), so it can only be touched once the view exists; onViewCreated is
     * the first method here to use it.
     */
    private val binding: AddUpdateGoalFragmentBinding by viewBinding { AddUpdateGoalFragmentBinding.bind(requireView()) }
    /**
     * Lazy so the back stack lookup runs only when the view model is first read, after the
     * fragment is attached to a NavController; getBackStackEntry throws if addUpdateGoalFragment
     * is not on the stack.
     */
    private val backStackEntryLazy = lazy { findNavController().getBackStackEntry(R.id.addUpdateGoalFragment) }

    // Shared across the goal flow through its back stack entry
    private val viewModel: GoalEditViewModel by viewModels(
        { backStackEntryLazy.value }, { backStackEntryLazy.value.defaultViewModelCreationExtras }
    ) { GoalEditViewModelFactory(args.employeeId, args.goalInfo, args.canAlignNewGoals, args.milestones?.toList()) }

    override fun getViewModel(): BaseViewModel = viewModel
    /**
     * Cap on posted milestones: with 9 the add button opens a new milestone, with 10 or more it
     * shows the max error instead.
     */
    private val maxMilestones = 10

    /**
     * Kept as a field so buildFooterButtons can pass the same lambda as a footer click handler.
     */
    private val closeGoalAction = {
        showCloseGoalDialog()
    }

    private val deleteGoalAction = {
        showDeleteGoalDialog()
    }

    /**
     * An existing milestone opens the milestone screen with that milestone as argument; the add
     * button passes null instead.
     */
    private val milestoneClickListener: (PostedMilestone) -> Unit = {
        AnalyticsTracker.trackEvent("click_add_milestone_button", AnalyticsTracker.isMeParams(args.employeeId))
        val action = AddUpdateMilestoneFragmentDirections.toMilestoneAction(it)
        findNavController().navigate(action)
    }

    /**
     * For a new goal (hasGoal false) the returned id, which may be null, is posted to the goals
     * model before this screen pops.
     */
    private val summaryObserver = Observer<GoalSummaryInfoResponseBody> { response ->
        showMessage(getString(R.string.goal_update_toast))

        if (!viewModel.hasGoal()) {
            goalsViewModel().postGoalId(response.goal?.id)
        }
        findNavController().popBackStack()
    }

    /**
     * The let block runs only when consume() returns non-null. On true it shows the create toast
     * and pops to the goals screen, and on false it shows only the failure message. stopRefreshing
     * runs either way.
     */
    private val saveResultObserver = Observer<ConsumableEvent<Boolean>> { value ->
        value.consume()?.let {
            if (it) {
                showMessage(getString(R.string.goal_create_toast))
                popBackToGoals()
            } else {
                showMessage(getString(R.string.goal_create_failed))
            }
        }
        stopRefreshing()
    }

    /**
     * On success the id from args is published before popping, so the goals screen receives it as
     * soon as it becomes current again.
     */
    private val submitResultObserver = Observer<ConsumableEvent<Boolean>> { value ->
        value.consume()?.let {
            if (it) {
                publishGoalId()
                popBackToGoals()
            } else {
                showMessage(getString(R.string.goal_create_failed))
            }
        }
        stopRefreshing()
    }

    /**
     * Only shows a toast; this observer does not navigate.
     */
    private val deleteResultObserver = Observer<ConsumableEvent<Unit>> { value ->
        value.consume()?.let {
            showMessage(getString(R.string.goal_delete_toast))
        }
    }

    private fun showCloseGoalDialog() {
        val dialog = BambooAlertDialogFragment.newInstance(
            title = getString(R.string.close_goal_q),
            iconResId = R.drawable.avatar_default_group_50dp,
            hasTwoLineMax = true,
            subtitle = getString(R.string.mark_as_complete_subtitle),
        )
        // The confirm row calls submitAlignment, whose outcome arrives through alignResult and
        // submitResultObserver.
        dialog.setDateRow(getString(R.string.mark_as_complete)) {
            AnalyticsTracker.trackEvent("Goal Closed")
            viewModel.submitAlignment()
            dialog.dismiss()
        }
        dialog.setInvertedButton(getString(R.string.cancel)) {
            dialog.dismiss()
        }
        dialog.setAccentColor(getColor(R.color.bhrGreen))
        dialog.show(childFragmentManager, "close_goal_dialog")
    }

    private fun showDatePicker() {
        val setListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            var calendar = Calendar.getInstance()
            // Calendar.set(year, month, day) replaces only the date fields and keeps the current
            // time of day. The listener's month is zero-based like Calendar's, so it is passed
            // unchanged.
            calendar.set(year, month, day)
            viewModel.setDueDate(calendar)
            binding.goalStatusLabel.text = viewModel.getDueDateText()
            refreshToolbar()
        }
        // Opens on the stored due date, or on today when none is set.
        val initialDate = viewModel.getDueDate() ?: Calendar.getInstance()
        DatePickerDialog(requireContext(), R.style.GoalDatePickerStyle, setListener, initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun showDeleteGoalDialog() {
        val dialog = BambooAlertDialogFragment.newInstance(
            title = getString(R.string.delete_goal_q),
            iconResId = R.drawable.avatar_delete_circle_50dp,
            hasTwoLineMax = true,
            subtitle = null,
        )
        // deleteGoal reports back through unitResult, which triggers the delete toast.
        dialog.setDateRow(getString(R.string.delete_goal)) {
            AnalyticsTracker.trackEvent("Goal Deleted")
            viewModel.deleteGoal()
            dialog.dismiss()
        }
        dialog.setInvertedButton(getString(R.string.cancel)) {
            dialog.dismiss()
        }
        dialog.setAccentColor(getColor(R.color.redDark))
        dialog.show(childFragmentManager, "delete_goal_dialog")
    }

    private fun navigateToShareGoal() {
        AnalyticsTracker.trackScreen("screen_Share_Goal")
        val action = NavGraphDirections.createGoalDetailModal(null, viewModel.getEmployeeId(), true, false, false)
        findNavController().navigate(action)
    }

    private fun navigateToMilestoneList() {
        val action = AddUpdateMilestoneFragmentDirections.addMilestoneAction()
        findNavController().navigate(action)
    }

    private fun refreshToolbar() {
        // For example, a title of "Q3" with no due date keeps the check button disabled; both a
        // non-empty getTitle2 and a date are required.
        val enableSave = !StringUtils.isEmpty(viewModel.getTitle2()) && viewModel.getDueDate() != null
        getMainActivity(this)?.toolbar?.setRightButtonEnabled(enableSave)
    }

    private fun goalsViewModel(): GoalsViewModel {
        // The goals model belongs to the goals_nav_graph back stack entry, so it outlives this
        // screen. getBackStackEntry throws if that destination has been popped.
        val backStackEntry = findNavController().getBackStackEntry(R.id.goals_nav_graph)
        // ViewModelProvider returns the instance already held by that entry, so values posted here
        // reach the goals screen's model.
        return ViewModelProvider(backStackEntry).get(GoalsViewModel::class.java)
    }

    private fun popBackToGoals() {
        // With inclusive true, performanceAddUpdateGoal itself is removed along with every
        // destination above it.
        findNavController().popBackStack(R.id.performanceAddUpdateGoal, true)
    }

    private fun publishGoalId() {
        // Runs only for a goal passed in through args; a new goal posts nothing here.
        args.goalInfo?.goal?.id?.let { goalId ->
            goalsViewModel().titleLiveData.setValue(ConsumableEvent(goalId))
        }
    }

    private fun setupToolbar() {
        val toolbarTitle = if (viewModel.hasGoal()) R.string.goal_title_edit else R.string.goal_title_add
        (activity as? SyreRoMainActivity)?.setTitle2(getString(toolbarTitle))
        getMainActivity(this)?.setNavigationCloseIcon(true)
        getMainActivity(this)?.toolbar?.setRightButtonIcon(R.drawable.ic_check)
        getMainActivity(this)?.toolbar?.setRightButtonIconSizeInDP(20, 18)

        // The keyboard is hidden first, milestones are saved only when hasChanges is true, and the
        // hasGoal flag tells saveMilestones whether the goal already exists.
        getMainActivity(this)?.setPrimaryActionListener {
            if (viewModel.hasGoal()) {
                AnalyticsTracker.trackScreen("Goal Edited")
            } else {
                AnalyticsTracker.trackScreen("Goal Added")
            }
            hideKeyboard()
            if (viewModel.hasChanges()) {
                viewModel.saveMilestones(viewModel.hasGoal())
            }
            // always save goal
            viewModel.save()
        }
    }

    private fun buildFooterButtons(): ActionButtonsState {
        val closeButton = BambooButtonConfig(getString(R.string.close_goal), onClickListener = closeGoalAction)
        val deleteButton = BambooButtonConfig(getString(R.string.delete_goal), onClickListener = deleteGoalAction)
        // A completed goal gets only the delete button, while an open goal gets close followed by
        // delete.
        return if (viewModel.isCompleted) ActionButtonsState(deleteButton, null, null) else ActionButtonsState(closeButton, deleteButton, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.add_update_goal_fragment, container, false)
    }

    /**
     * Observers on viewLifecycleOwner are removed when the view is destroyed, but deleteResult is
     * observed with the fragment itself, so that registration lasts for the fragment's whole
     * lifecycle.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.summaryLiveData.observe(viewLifecycleOwner, summaryObserver)
        viewModel.deleteResult.observe(this, saveResultObserver)
        viewModel.alignResult.observe(viewLifecycleOwner, submitResultObserver)
        viewModel.unitResult.observe(viewLifecycleOwner, deleteResultObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the model to the data binding before the text listeners are attached.
        binding.setGoalState(viewModel)
        setupToolbar()

        binding.milestoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The milestoneInput text is stored as the title, which is the value getTitle2
                // reads for the save check.
                viewModel.setTitle(binding.milestoneInput.text.toString())
                refreshToolbar()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.goalNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The goalNameInput text is stored as the description, which does not affect the
                // save check.
                viewModel.setDescription(binding.goalNameInput.text.toString())
                refreshToolbar()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.goalStatusLabel.setOnClickListener {
            showDatePicker()
        }

        binding.deleteLabel.setOnClickListener {
            navigateToShareGoal()
        }

        binding.goalDueLabel.setOnClickListener {
            navigateToMilestoneList()
        }

        // Existing goals show the footer, and new goals leave it in the layout's default
        // visibility.
        if (viewModel.hasGoal()) {
            binding.footerView.visibility = View.VISIBLE
            binding.footerView.bind(buildFooterButtons())
        }

        binding.milestonesView.bindMilestones(viewModel.getPostedMilestones(), milestoneClickListener)

        // The button is marked disabled at the limit, and its click handler below still checks the
        // count and shows the max error.
        if (viewModel.getPostedMilestones().size < maxMilestones) {
            binding.saveButton.setIsDisabledAndClickable(false)
        } else {
            binding.saveButton.setIsDisabledAndClickable(true)
        }

        binding.saveButton.setClickListener {
            if (viewModel.getPostedMilestones().size < maxMilestones) {
                val action = AddUpdateMilestoneFragmentDirections.toMilestoneAction(null)
                findNavController().navigate(action)
            } else {
                showMessage(R.string.title_milestone_max_error)
            }
        }

        // Sets the initial toolbar state from values already in the model, for example after
        // returning from a milestone screen.
        refreshToolbar()
    }

    override fun onStart() {
        super.onStart()
        // The soft input mode belongs to the activity window, so it is set here while an existing
        // goal is being edited.
        if (viewModel.hasGoal()) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onStop() {
        super.onStop()
        // Sets the mode back to resize so screens shown after this one do not keep the
        // adjust-nothing mode.
        if(viewModel.hasGoal()) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
}
