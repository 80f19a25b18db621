/*
 * Shows a modal screen for adding one milestone title or editing an existing one, writing the
 * result into the goal editor's shared GoalEditViewModel. The navigation argument picks the mode:
 * when a milestone is passed, its title is prefilled and a delete footer is shown; otherwise the
 * footer is hidden and the keyboard opens. The main activity's toolbar is taken over in onStart:
 * its check button saves and navigates up, and its back button cancels. Delete is confirmed
 * through an alert dialog before the view model is changed.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal.v1

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import activity.getMainActivity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import performance.goals.args.AddUpdateMilestoneFragmentArgs
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.AddUpdateMilestoneFragmentBinding
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.performance.goals.PostedMilestone
import com.syrero.bamboodata.sharedUI.components.BambooAlertDialogFragment
import viewconfig.ActionButtonsState
import app.goals.GoalEditViewModel
import app.common.ui.EmptyStateConfig
import app.util.hideKeyboard
import app.util.onTextChanged
import hiring.showSoftInput
import app.util.viewBinding

class AddUpdateMilestoneFragment : ModalFragment() {

    /**
     * Binds requireView(), so it may only be read once onCreateView has returned the view from
     * createContentView.
     */
    private val binding: AddUpdateMilestoneFragmentBinding by viewBinding { AddUpdateMilestoneFragmentBinding.bind(requireView()) }

    private val navArgs: AddUpdateMilestoneFragmentArgs by navArgs()

    // Scoped to the back stack entry of the goal editor
    private val viewModel: GoalEditViewModel by navGraphViewModels(R.id.addUpdateGoalFragment)

    /**
     * Kept as a field so the footer button always holds the same lambda, which opens the
     * confirmation dialog.
     */
    private val onDeleteClick: () -> Unit = { showDeleteDialog() }

    override fun getBinding(): EmptyStateConfig = EmptyStateConfig(null, null, null)

    override fun getContentContainer(): ViewGroup = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = createContentView(R.layout.add_update_milestone_fragment, inflater, container)
    /**
     * Runs on every start, so the shared toolbar gets this screen's title, icon and listeners back
     * each time the fragment becomes visible again.
     */
    override fun onStart() {
        super.onStart()

        setupToolbar()
    }

    override fun onStop() {
        super.onStop()

        requireContext().hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null milestone argument means edit mode; null means add mode.
        navArgs.milestone?.let {
            binding.milestoneEditText.setText(it.title)

            showDeleteButton()
        }?: run {
            binding.footerView.visibility = View.GONE
            binding.milestoneEditText.requestFocus()
            showSoftInput(requireContext(), binding.milestoneEditText)
        }

        // Swallow enter key presses
        binding.milestoneEditText.setOnEditorActionListener { _, actionId, event ->
            (event?.keyCode == KeyEvent.KEYCODE_ENTER)
        }


    }


    private fun showDeleteButton() {
        binding.footerView.visibility = View.VISIBLE
        // Only the first of the three button slots is filled; the other two stay null.
        binding.footerView.bind(
            ActionButtonsState(
                BambooButtonConfig(
                    title = getString(R.string.delete_action_label),
                    onClickListener = onDeleteClick
                ),
                null,
                null
            )
        )
    }


    private fun setupToolbar() {
        getMainActivity()?.toolbar?.visibility = View.VISIBLE
        getMainActivity()?.setToolbarTitle(getString(R.string.milestone_title))
        getMainActivity()?.toolbar?.setRightButtonIcon(R.drawable.ic_check)
        getMainActivity()?.toolbar?.setRightButtonIconSizeInDP(20, 18)


        // An edit posts a PostedMilestone with the same id and the new text, and also passes the
        // old title; an add passes only the text. The text is sent as typed, without trimming.
        getMainActivity()?.setPrimaryActionListener {
             navArgs.milestone?.let {
                viewModel.updateMilestone(PostedMilestone(it.id, binding.milestoneEditText.text.toString()), it.title)
            } ?: run {
                viewModel.addMilestone(binding.milestoneEditText.text.toString())
            }
            AnalyticsTracker.trackEvent("click_save_milestone_button")
            findNavController().navigateUp()
        }


        getMainActivity()?.setPrimaryBackListener {
            AnalyticsTracker.trackEvent("click_cancel_milestone_button")
            findNavController().navigateUp()
        }

        // Disables the check button only when the field starts empty, which is the usual add-mode
        // case; a prefilled title in edit mode leaves it enabled.
        if (binding.milestoneEditText.text?.isEmpty() == true) {
            getMainActivity()?.toolbar?.setRightButtonEnabled(false)
        }

        // Keeps the check button in step with the field: clearing it to "" disables the button,
        // and typing "a" enables it again.
        binding.milestoneEditText.onTextChanged { s ->
            getMainActivity()?.toolbar?.setRightButtonEnabled(s.isNotEmpty())
        }
    }

    private fun showDeleteDialog() {
        // Builds a dialog with a title, no message and a delete icon.
        val removeDialog = BambooAlertDialogFragment.newInstance(
            getString(R.string.remove_milestone),
            null,
            R.drawable.ic_delete
        ).apply {
            // The danger accent is applied only while the fragment has a context.
            this@AddUpdateMilestoneFragment.context?.let { setAccentColor(it.getColor(R.color.danger)) }
            // Confirming removes the milestone and posts a one-shot ConsumableEvent on unitResult
            // for observers. It then navigates up from the fragment, not the dialog, which closes
            // the edit screen. Without a milestone argument, only the tracking and navigation run.
            setDateRow(this@AddUpdateMilestoneFragment.getString(R.string.delete_title)) {
                navArgs.milestone?.let {
                    viewModel.removeMilestone(it)
                    viewModel.unitResult.value = ConsumableEvent(Unit)
                }

                AnalyticsTracker.trackEvent("click_delete_milestone_button")
                this@AddUpdateMilestoneFragment.findNavController().navigateUp()
            }
            // Cancel only dismisses the dialog, so the edit screen stays open.
            setInvertedButton(this@AddUpdateMilestoneFragment.getString(R.string.cancel)) {
                dismiss()
            }
        }

        // The dialog uses childFragmentManager, so it belongs to this fragment.
        removeDialog.show(childFragmentManager, "show_delete_milestone_dialog")
    }
}
