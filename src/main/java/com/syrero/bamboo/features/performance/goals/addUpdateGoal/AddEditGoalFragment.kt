/*
 * Runs the add and edit goal screen as a Compose UI inside a modal fragment, backed by an
 * AddEditGoalViewModel that holds the form state. The UI collects formStateFlow and renders it.
 * Each field edit is passed to the view model and then re-checks whether the toolbar save button
 * is enabled. Saving starts from the toolbar's right button through submitGoal, and the result
 * comes back through summaryResult. Closing or deleting a goal first asks for confirmation in a
 * dialog, then runs a suspend call on the view model. On success it posts a ConsumableEvent to the
 * shared GoalsViewModel and pops the whole add/edit graph.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import accessibility.ConsumableEvent
import app.goals.addupdate.AddEditGoalFragmentArgs
import app.goals.addupdate.AddEditGoalState
import app.goals.addupdate.AddEditGoalViewModel
import app.goals.addupdate.AddEditGoalViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import compose.basicviews.loadView as BambooBaseLoadView
import compose.basicviews.FooterViewComposeConfig
import compose.basicviews.FooterView as footerView
import buttons.bambooButton
import com.syrero.bamboo.R
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.performance.goals.GoalSummaryInfoResponseBody
import com.syrero.android.models.performance.goals.PostedMilestone
import app.ui.AcceptAllFilter
import activity.mainActivity
import app.goals.GoalStatus
import app.goals.GoalsViewModel
import app.compose.images.IconSize
import app.compose.images.SizedImage
import bamboo.compose.inputs.BambooEditText
import kotlinx.coroutines.launch
import rows.compose.ListItem
import ui.row.MiddleConfig
import theme2.Dimens
import theme.LocalContainerColorProvider
import app.util.hideKeyboard
import app.compose.views.FullScreenDialog as BambooFullScreenDialog
import app.compose.views.DatePickerConfig
import app.compose.views.DatePickerDialog
import app.compose.views.FullScreenDialogConfig
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import java.util.Calendar

/**
 * Hosts the goal form. The fragment owns no form data itself; everything it renders is read from
 * viewModel, and the toolbar is configured on the host activity.
 */
class AddEditGoalFragment : ModalFragment() {

    companion object {
        /**
         * Upper bound on milestones per goal. It is enforced in MilestonesSection both by the add
         * button's enabled flag and by the check in its click handler.
         */
        private const val MAX_MILESTONES = 10
    }

    /**
     * Scoped to add_edit_goal_graph, so the instance outlives moves to other destinations inside
     * that graph (such as the milestone editor) for as long as the graph stays on the back stack.
     * The factory runs lazily on first access and reads navArgs then. The milestones argument is
     * turned into a list, or passed as null when it is absent.
     */
    internal val viewModel: AddEditGoalViewModel by navGraphViewModels(R.id.add_edit_goal_graph) {
        AddEditGoalViewModelFactory(
            navArgs.employeeId,
            navArgs.goalInfo,
            navArgs.canAlignNewGoals,
            navArgs.milestones?.toList()
        )
    }
    /**
     * Scoped to the wider goal list graph (goalsBaseFragment) so the goal list can read the close and delete events posted
     * here.
     */
    private val sharedViewModel: GoalsViewModel by navGraphViewModels(R.id.goalsBaseFragment)
    /**
     * Read lazily from the fragment arguments, so it is only valid once the fragment has its
     * arguments, which is the case by the time the view model is first touched.
     */
    private val navArgs: AddEditGoalFragmentArgs by navArgs()

    // This fragment doesn't use content containers
    override fun getContentContainer(): ViewGroup? = null

    override fun getBaseViewModel(): AddEditGoalViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A fresh ComposeView is built for every view creation, and MainView draws the whole
        // screen inside it.
        return ComposeView(requireContext()).apply {
            setContent {
                MainView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before updateToolbarState, so the toolbar is already reset and wired when the save
        // button's first enabled state is computed from the form loaded from the arguments.
        configureToolbar()
        updateToolbarState()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Bound to viewLifecycleOwner, so the observer detaches when the view is destroyed and
        // cannot fire navigation against a dead view.
        viewModel.summaryResult.observe(viewLifecycleOwner, summaryObserver)
    }

    @Composable
    private fun MainView() {
        // Read once per composition. A goal that already has detail is an edit, and only edits get
        // the close/delete footer.
        val canEditGoal = viewModel.hasGoalDetail()
        // Every new AddEditGoalState emitted by the view model recomposes the form with the new
        // values.
        val formState by viewModel.formStateFlow.collectAsState()
        // Close and delete are suspend calls, so they are launched in this composition-bound
        // scope. If MainView leaves composition, any call still running is cancelled.
        val coroutineScope = rememberCoroutineScope()

        BambooBaseLoadView(
            viewModel = viewModel,
            onRefresh = {}
        ) {
            // The dialog flags live inside the load view's content, so they start false again
            // whenever that content is recomposed from scratch.
            var showClosedGoalDialog by remember { mutableStateOf(false) }
            var showDeleteGoalDialog by remember { mutableStateOf(false) }

            Column(modifier = Modifier.fillMaxSize()) {
                // The weight lets the form take all space left over by the footer, so the fields
                // scroll while the close/delete buttons stay fixed at the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    GoalDetailsView(formState)
                }

                if (canEditGoal) {
                    FooterSection(
                        onCloseGoal = { showClosedGoalDialog = true },
                        onDeleteGoal = { showDeleteGoalDialog = true }
                    )
                }
            }

            // Confirming does not clear the flag. The screen is left through navigateBack only
            // when closeGoal reports success, and only a dismissal sets the flag back to false.
            if (showClosedGoalDialog) {
                ClosedGoalDialog(
                    onCloseGoal = {
                        coroutineScope.launch {
                            closeGoal()
                        }
                    },
                    onDismissRequest = { showClosedGoalDialog = false }
                )
            }

            if (showDeleteGoalDialog) {
                DeleteGoalDialog(
                    onDeleteGoal = {
                        coroutineScope.launch {
                            deleteGoal()
                        }
                    },
                    onDismissRequest = { showDeleteGoalDialog = false }
                )
            }
        }
    }

    @Composable
    internal fun GoalDetailsView(formState: AddEditGoalState) {
        Column(
            modifier = Modifier.padding(
                horizontal = Dimens.Spacing.large,
                vertical = Dimens.Spacing.small
            )
        ) {
            GoalNameView(formState.goalName)
            DueDateView(formState.dueDate, formState.dueDateString)
            GoalDescriptionView(formState.goalDescription)
            // Opens the goal detail destination with no goal and cameFromAddEditGoal set, for the
            // current employee.
            SharedWithView(formState.sharedWithPeopleLabel) {
                val action = AddEditGoalFragmentDirections.actionToGoalDetail(
                    goalDetailInfo = null,
                    employeeId = viewModel.employeeId,
                    cameFromAddEditGoal = true
                )
                findNavController().navigate(action)
            }
            // The alignment row exists only when the form state allows alignment, which the view
            // model derives from its canAlignNewGoals argument.
            if (formState.canAlign) {
                AlignsWithView(formState.alignedWithGoalName) {
                    val action = AddEditGoalFragmentDirections.actionToGoalList()
                    findNavController().navigate(action)
                }
            }
        }
        // Placed outside the padded column so the section can draw its divider at full width and
        // apply its own padding.
        MilestonesSection(formState.milestones)
    }

    @Composable
    fun GoalNameView(goalName: String) {
        Text(
            stringResource(R.string.goal_name),
            modifier = Modifier.padding(
                start = Dimens.Spacing.medium,
                top = Dimens.Spacing.medium,
                bottom = Dimens.Spacing.small
            )
        )
        BambooEditText(
            modifier = Modifier.fillMaxWidth().background(
                LocalContainerColorProvider.current.inputBackground,
                RoundedCornerShape(Dimens.textFieldCornerRadius)
            ),
            value = goalName,
            onValueChange = { newText -> onGoalNameUpdated(newText) }
        )
    }

    /**
     * updateToolbarState reads formStateFlow.value, so it must run after the view model has been
     * handed the new title. Clearing the name to blank disables saving.
     */
    private fun onGoalNameUpdated(newText: String) {
        viewModel.updateTitle(newText)
        updateToolbarState()
    }

    @Composable
    fun DueDateView(dueDate: Calendar?, dueDateString: String) {
        // This MutableState is handed to DatePickerDialog as openDialog, so the dialog can close
        // itself as well as being closed here after a confirm.
        val showDatePicker = remember { mutableStateOf(false) }

        Box {
            Column {
                Text(
                    stringResource(R.string.due_date),
                    modifier = Modifier.padding(
                        start = Dimens.Spacing.medium,
                        top = Dimens.Spacing.medium,
                        bottom = Dimens.Spacing.small
                    )
                )
                Text(
                    dueDateString,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            LocalContainerColorProvider.current.inputBackground,
                            RoundedCornerShape(Dimens.selectorCornerRadius)
                        )
                        .padding(Dimens.Spacing.medium)
                        .clickable { showDatePicker.value = true }
                )
            }

            if (showDatePicker.value) {
                // When no due date is set yet, the picker opens on the current date and time from
                // Calendar.getInstance().
                val config = DatePickerConfig(
                    selectableDates = AcceptAllFilter,
                    initialSelectedDate = dueDate ?: Calendar.getInstance()
                )
                DatePickerDialog(
                    openDialog = showDatePicker,
                    datePickerConfig = config,
                    onConfirmAction = { newDate ->
                        onDueDateChanged(newDate)
                        showDatePicker.value = false
                    }
                )
            }
        }
    }

    /**
     * Same ordering as the name handler: the due date is stored first so the toolbar check sees a
     * non-null dueDate.
     */
    private fun onDueDateChanged(newDate: Calendar) {
        viewModel.updateDueDate(newDate)
        updateToolbarState()
    }

    @Composable
    fun GoalDescriptionView(goalDescription: String) {
        Text(
            stringResource(R.string.goal_description),
            modifier = Modifier.padding(
                start = Dimens.Spacing.medium,
                top = Dimens.Spacing.medium,
                bottom = Dimens.Spacing.small
            )
        )
        // minLines gives the description field at least four lines of height, even when it is
        // empty.
        BambooEditText(
            modifier = Modifier.fillMaxWidth().background(
                LocalContainerColorProvider.current.inputBackground,
                RoundedCornerShape(Dimens.textFieldCornerRadius)
            ),
            value = goalDescription,
            onValueChange = { newText -> onGoalDescriptionUpdated(newText) },
            minLines = 4
        )
    }

    private fun onGoalDescriptionUpdated(newText: String) {
        viewModel.updateDescription(newText)
        updateToolbarState()
    }

    @Composable
    fun SharedWithView(
        sharedWithPeopleString: String,
        onSharedWithClicked: () -> Unit
    ) {
        Text(
            stringResource(R.string.shared_with),
            modifier = Modifier.padding(
                start = Dimens.Spacing.medium,
                top = Dimens.Spacing.medium,
                bottom = Dimens.Spacing.small
            )
        )
        Text(
            sharedWithPeopleString,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    LocalContainerColorProvider.current.inputBackground,
                    RoundedCornerShape(Dimens.selectorCornerRadius)
                )
                .padding(Dimens.Spacing.medium)
                .clickable { onSharedWithClicked() }
        )
    }

    @Composable
    fun AlignsWithView(
        alignsWithGoalString: String,
        onAlignsWithClicked: () -> Unit
    ) {
        Text(
            stringResource(R.string.aligns_with),
            modifier = Modifier.padding(
                start = Dimens.Spacing.medium,
                top = Dimens.Spacing.medium,
                bottom = Dimens.Spacing.small
            )
        )
        Text(
            alignsWithGoalString,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    LocalContainerColorProvider.current.inputBackground,
                    RoundedCornerShape(Dimens.selectorCornerRadius)
                )
                .padding(Dimens.Spacing.medium)
                .clickable { onAlignsWithClicked() }
        )
    }

    @Composable
    fun MilestonesSection(milestones: List<PostedMilestone>) {
        Column(modifier = Modifier.padding(top = Dimens.Spacing.medium)) {
            horizontalLineDivider(LayoutStyle.SECTION)

            Column(
                modifier = Modifier.padding(
                    horizontal = Dimens.Spacing.large,
                    vertical = Dimens.Spacing.medium
                )
            ) {
                // Section header
                Row {
                    SizedImage(
                        R.drawable.ic_milestone,
                        size = IconSize.SMALL,
                        colorFilter = ColorFilter.tint(Color(CompanyController.companyColor))
                    )
                    Spacer(modifier = Modifier.width(Dimens.Spacing.small))
                    Text(
                        stringResource(R.string.milestones),
                        color = Color(CompanyController.companyColor)
                    )
                }
                Spacer(modifier = Modifier.height(Dimens.Spacing.small))
                Text(
                    stringResource(R.string.milestones_description),
                    color = LocalContainerColorProvider.current.textSecondary
                )
                Spacer(modifier = Modifier.height(Dimens.Spacing.large))

                // Each milestone becomes one tappable row, and a null title shows as an empty row.
                // Tapping opens the milestone editor with that milestone, while the add button
                // below passes null to create a new one.
                milestones.forEach { milestone ->
                    ListItem(
                        modifier = Modifier.padding(bottom = Dimens.Spacing.xSmall),
                        middleConfig = MiddleConfig.StandardCompose(
                            primary = milestone.title ?: ""
                        ),
                        onClick = {
                            val action = AddEditGoalFragmentDirections.actionToAddEditMilestone(milestone)
                            findNavController().navigate(action)
                        }
                    )
                }

                // Enabled while size <= MAX_MILESTONES, but the click only navigates while size <
                // MAX_MILESTONES. With 9 milestones a tap opens the editor. With exactly 10 the
                // button stays enabled and a tap shows the limit message. Above 10 it is disabled.
                bambooButton(
                    text = stringResource(R.string.milestone_plus),
                    iconRes = R.drawable.ic_add,
                    isSecondary = true,
                    enabled = milestones.size <= MAX_MILESTONES,
                    isTextButton = true,
                    modifier = Modifier.padding(
                        start = Dimens.Spacing.large,
                        top = Dimens.Spacing.small
                    ),
                    onClick = {
                        if (milestones.size < MAX_MILESTONES) {
                            val action = AddEditGoalFragmentDirections.actionToAddEditMilestone(milestone = null)
                            findNavController().navigate(action)
                        } else {
                            showMessageDialog(getString(R.string.reached_max_number_of_milestones))
                        }
                    }
                )
            }
        }
    }

    @Composable
    fun FooterSection(
        onCloseGoal: () -> Unit,
        onDeleteGoal: () -> Unit
    ) {
        // A completed goal can only be deleted, so delete becomes the sole primary button.
        // Otherwise close is primary and delete is secondary, both stacked.
        val footerConfig = if (viewModel.isGoalCompleted()) {
            FooterViewComposeConfig(
                primaryButton = { DeleteGoalButton(onDeleteGoal) },
                secondaryButton = {},
                stackButtons = true
            )
        } else {
            FooterViewComposeConfig(
                primaryButton = { CloseGoalButton(onCloseGoal) },
                secondaryButton = { DeleteGoalButton(onDeleteGoal) },
                stackButtons = true
            )
        }
        footerView(config = footerConfig)
    }

    @Composable
    fun DeleteGoalButton(onDeleteGoal: () -> Unit) {
        bambooButton(
            text = stringResource(R.string.delete_goal),
            isDestructive = true,
            onClick = { onDeleteGoal() }
        )
    }

    @Composable
    fun CloseGoalButton(onCloseGoal: () -> Unit) {
        bambooButton(
            text = stringResource(R.string.close_goal),
            isSecondary = true,
            onClick = { onCloseGoal() }
        )
    }

    /**
     * Save is allowed only when the name has non-whitespace text and a due date is set. For
     * example, a name of "   " with a date gives false, and "Ship v2" with a null date gives
     * false. If mainActivity or its toolbar is null, nothing changes.
     */
    private fun updateToolbarState() {
        val shouldEnableBtn = !viewModel.formStateFlow.value.goalName.isBlank() &&
            viewModel.formStateFlow.value.dueDate != null
        mainActivity?.toolbar?.setRightButtonEnabled(shouldEnableBtn)
    }

    private fun navigateBack() {
        // Pops up to and including the add/edit graph, leaving this whole flow in one step. If it
        // is not on the back stack, nothing is popped.
        findNavController().popBackStack(R.id.add_edit_goal_graph, true)
    }

    /**
     * Acts only when the view model reports success; on failure the screen and dialog stay as they
     * are. The GOAL_CLOSED event carries the goal id and is posted only when the edited goal has
     * one. postValue delivers the event to observers on the main thread later, after this call
     * returns.
     */
    internal suspend fun closeGoal() {
        if (viewModel.closeGoal()) {
            viewModel.setSubmitVisible(false)
            viewModel.editGoal?.goal?.id?.let { goalId ->
                sharedViewModel.getActionLiveData().postValue(
                    ConsumableEvent(Pair(GoalStatus.GOAL_CLOSED, goalId))
                )
            }
            navigateBack()
        }
    }

    /**
     * On success the delete event carries no id, and navigation back still happens right after the
     * event is posted.
     */
    internal suspend fun deleteGoal() {
        if (viewModel.deleteGoal()) {
            viewModel.setProgressVisible(false)
            sharedViewModel.getActionLiveData()
                .postValue(ConsumableEvent(Pair(GoalStatus.GOAL_DELETED, null)))
            navigateBack()
        }
    }

    /**
     * Does nothing unless the host is SyreRoMainActivity. The title switches between edit and add
     * using the same hasGoalDetail test as the footer. The right-button handler hides the
     * keyboard, prepares the deleted milestone ids when the view model reports it is saving, and
     * then submits. The outcome arrives through summaryObserver, not from this click.
     */
    private fun configureToolbar() {
        (activity as? SyreRoMainActivity)?.let { hostActivity ->
            hostActivity.setToolbarTitle(
                hostActivity.getString(if (viewModel.hasGoalDetail()) R.string.edit_goal else R.string.add_goal)
            )
            hostActivity.setNavigationCloseIcon(true)
            hostActivity.resetToolbar()
            hostActivity.setRightButtonClick {
                hostActivity.hideKeyboard()
                if (viewModel.isSaving()) {
                    viewModel.initDeletedMilestoneIds(isEditing = viewModel.hasGoalDetail())
                }
                viewModel.submitGoal()
            }
        }
    }

    @Composable
    internal fun DeleteGoalDialog(
        onDeleteGoal: () -> Unit,
        onDismissRequest: () -> Unit
    ) {
        // Delete confirms through onDeleteGoal without closing the dialog itself. Cancel and
        // outside dismissal both go to onDismissRequest, which clears the caller's flag.
        val config = FullScreenDialogConfig(
            title = stringResource(R.string.delete_goal_dialog_title),
            imageResId = R.drawable.icon_trash,
            imageTint = LocalContainerColorProvider.current.destructive,
            footerConfig = FooterViewComposeConfig(
                primaryButton = {
                    bambooButton(
                        text = stringResource(R.string.delete),
                        onClick = onDeleteGoal
                    )
                },
                secondaryButton = {
                    bambooButton(
                        text = stringResource(R.string.cancel),
                        onClick = onDismissRequest
                    )
                },
                stackButtons = true
            )
        )
        BambooFullScreenDialog(
            config = config,
            onDismissRequest = { onDismissRequest() }
        )
    }

    @Composable
    internal fun ClosedGoalDialog(
        onCloseGoal: () -> Unit,
        onDismissRequest: () -> Unit
    ) {
        // Same structure as the delete dialog, with a description and a success-tinted checkmark.
        // The confirm button only calls onCloseGoal, and the caller decides whether the screen is
        // left.
        val config = FullScreenDialogConfig(
            title = stringResource(R.string.close_goal_dialog_title),
            description = stringResource(R.string.close_goal_desc),
            imageResId = R.drawable.icon_checkmark,
            imageTint = LocalContainerColorProvider.current.success,
            footerConfig = FooterViewComposeConfig(
                primaryButton = {
                    bambooButton(
                        text = stringResource(R.string.close_goal),
                        onClick = onCloseGoal
                    )
                },
                secondaryButton = {
                    bambooButton(
                        text = stringResource(R.string.cancel),
                        onClick = onDismissRequest
                    )
                },
                stackButtons = true
            )
        )
        BambooFullScreenDialog(
            config = config,
            onDismissRequest = { onDismissRequest() }
        )
    }

    /**
     * Observer for when the submit goal api has been completed
     */
    private val summaryObserver = Observer<GoalSummaryInfoResponseBody> { response ->
        showMessageDialog(getString(R.string.goal_updated))
        // Only a newly created goal is sent to the shared view model for selection; edits skip
        // this. The id may be null if the response carries no goal.
        if (!viewModel.hasGoalDetail()) {
            sharedViewModel.selectGoal(response.goal?.id)
        }
        // Pops only this destination, unlike navigateBack, which removes the whole add/edit graph.
        // The message dialog is requested before the pop.
        findNavController().popBackStack()
    }
}
