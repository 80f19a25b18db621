/*
 * Shows a modal screen, built with Compose inside a ComposeView, that creates a new milestone for
 * a goal or renames or deletes an existing one. onViewCreated reads the optional milestone
 * argument to fill in the title and to choose edit mode. The toolbar's right button, bound in
 * onStart, then updates that milestone or adds a new one through the goal editor's shared view
 * model, and pops back. In edit mode a footer opens a delete confirmation, whose confirm button
 * removes the milestone and pops back. The title, the edit flag and the dialog flag are Compose
 * state, so changing them redraws the view.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import activity.getMainActivity
import app.goals.addupdate.AddEditGoalViewModel
import app.goals.addupdate.AddEditMilestoneFragmentArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import compose.basicviews.FooterViewComposeConfig
import compose.basicviews.FooterView as footerView
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.performance.goals.PostedMilestone
import bamboo.compose.inputs.BambooEditText
import theme2.Dimens
import theme2.LocalColors
import app.util.hideKeyboard
import app.compose.views.FullScreenDialog as BambooFullScreenDialog
import app.compose.views.FullScreenDialogConfig

class AddEditMilestoneFragment : ModalFragment() {
    /**
     * Holds the navigation arguments rather than a view model. A null milestone means a new one is
     * being added.
     */
    private val milestoneArgsViewModel: AddEditMilestoneFragmentArgs by navArgs()

    // The goal editor's view model is shared through its back stack entry.
    private val backStackEntry by lazy {
        // Requires the goal editor graph (add_edit_goal_graph) to be on the back stack, since getBackStackEntry
        // throws otherwise. It is lazy so the lookup happens only once the fragment can reach its
        // NavController.
        findNavController().getBackStackEntry(R.id.add_edit_goal_graph)
    }
    /**
     * The view model is scoped to the goal graph's back stack entry instead of this fragment.
     * Adds, updates and removals made here therefore land in the instance the goal editor still
     * holds after this screen pops.
     */
    private val editViewModel: AddEditGoalViewModel by viewModels(
        ownerProducer = { backStackEntry },
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras },
        factoryProducer = { backStackEntry.defaultViewModelProviderFactory },
    )

    /**
     * Because onTitleChanged uses a strict less-than check, a title can be at most 254 characters.
     * An edit that would make it 255 is dropped whole, and the field keeps its previous text.
     */
    private val maxTitleLength = 255
    /**
     * These are Compose state, so setting them from callbacks or lifecycle methods recomposes
     * renderMainView.
     */
    private var titleText by mutableStateOf("")
    private var isEditMode by mutableStateOf(false)
    private var showDeleteDialog by mutableStateOf(false)

    @Composable
    private fun renderDeleteMilestoneDialog() {
        // The milestone is removed only when one was passed in, but the screen is popped in both
        // cases.
        val primary = {
            milestoneArgsViewModel.milestone?.let {
                editViewModel.removeMilestone(it)
            }
            findNavController().popBackStack()
        }
        // Cancel only hides the dialog, and the title being edited is kept.
        val secondary = { showDeleteDialog = false }

        BambooFullScreenDialog(
            FullScreenDialogConfig(
                title = stringResource(R.string.goal_delete_milestone_title),
                imageResId = R.drawable.exclamationmark_triangle_circle,
                imageTint = LocalColors.current.dialogIcon,
                footerConfig = FooterViewComposeConfig(
                    primaryButton = {
                        renderBambooButton(stringResource(R.string.delete_dialog_confirm)) {
                            primary()
                        }
                    },
                    secondaryButton = {
                        renderBambooButton(stringResource(R.string.cancel), isSecondary = true) {
                            secondary()
                        }
                    },
                    stackButtons = true,
                )
            )
        )
    }

    @Composable
    private fun renderFooter() {
        footerView(
            config = FooterViewComposeConfig(
                primaryButton = {
                    renderBambooButton(stringResource(R.string.goal_details_delete_goal), dangerous = true) {
                        // This only opens the confirmation dialog. The actual removal happens in
                        // that dialog's primary action.
                        showDeleteDialog = true
                    }
                },
                secondaryButton = {},
            )
        )
    }

    @Composable
    private fun renderMainView() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = LocalColors.current.background),
            verticalArrangement = Arrangement.Top,
        ) {
            Column(modifier = Modifier.padding(Dimens.Spacing.regular)) {
                Text(
                    text = stringResource(R.string.milestone_title_header),
                    modifier = Modifier.padding(start = Dimens.Spacing.regular, bottom = Dimens.Spacing.small)
                )
                BambooEditText(
                    modifier = Modifier,
                    value = titleText,
                    onValueChange = { onTitleChanged(it) },
                    label = stringResource(R.string.milestone_title_hint),
                    isError = false,
                )
            }
            // The delete footer appears only for an existing milestone. The weighted Spacer takes
            // the leftover height and pushes the footer to the bottom of the column.
            if (isEditMode) {
                Spacer(modifier = Modifier.weight(1f))
                renderFooter()
            }
            // The dialog is drawn last in the column, on top of the form, for as long as the flag
            // stays set.
            if (showDeleteDialog) {
                renderDeleteMilestoneDialog()
            }
        }
    }

    private fun onTitleChanged(newText: String) {
        // Accepted text also drives the save button, so clearing the field disables saving. A
        // rejected edit changes neither the text nor the button.
        if (newText.length < maxTitleLength) {
            titleText = newText
            getMainActivity()?.toolbar?.setRightButtonEnabled(titleText.isNotEmpty())
        }
    }

    private fun bindToolbar() {
        getMainActivity<SyreRoMainActivity>()?.let {
            it.toolbar?.visibility = View.VISIBLE
            it.setTitle2(it.getString(R.string.Milestone))
            it.resetToolbar()
            // The click handler reads titleText when the button is pressed, so it saves whatever
            // the field holds at that moment.
            it.setRightButtonClick {
                onToolbarRightButtonClicked()
            }
            // The button starts disabled when the title is empty, for example when adding a new
            // milestone.
            it.toolbar?.setRightButtonEnabled(titleText.isNotEmpty())
        }
    }

    private fun onToolbarRightButtonClicked() {
        val updatedTitle = titleText
        // For an edit, the id is kept and the old title is passed along with the new one to
        // updateMilestone. Without a milestone argument, only the title goes to addMilestone.
        val milestone = milestoneArgsViewModel.milestone
        if (milestone != null) {
            val updatedMilestone = PostedMilestone(id = milestone.id, title = updatedTitle)
            editViewModel.updateMilestone(updatedMilestone, milestone.title)
        } else {
            editViewModel.addMilestone(updatedTitle)
        }

        findNavController().popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole screen is drawn by Compose, so this fragment inflates no layout.
        return ComposeView(requireContext()).apply {
            setContent {
                renderMainView()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The toolbar is rebound on every start, so the title and save handler are restored after
        // another screen changes them.
        bindToolbar()
    }

    override fun onStop() {
        super.onStop()
        // Hides any open keyboard when the screen stops being visible.
        requireContext().hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        milestoneArgsViewModel.milestone?.let {
            // A null title becomes empty text. bindToolbar runs after this in onStart, so saving
            // stays disabled until something is typed.
            titleText = it.title ?: ""
            isEditMode = true
        } ?: run {
            isEditMode = false
        }
    }
}
