/*
 * Shows one goal's details as a Compose screen hosted in a fragment. The screen has a header with
 * status, title, description and progress, followed by rows for due date, closing, alignment and
 * sharing, then milestones, comments and a reopen/delete footer. All content is drawn from
 * GoalDetailViewModel's state flow, which is collected in onCreateView, and every user action
 * calls back into that view model; suspend work (saving progress, reopening, deleting) is launched
 * on a scope tied to the composition. Loading starts in onViewCreated and runs again on
 * pull-to-refresh. A successful delete posts a GOAL_DELETED event to the GoalsViewModel shared
 * across the goals graph and then pops this screen, while a successful reopen reloads it.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import activity.getMainActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.compose.companyColor
import buttons.bambooButton as BambooButton
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.Person
import com.syrero.bamboodata.models.performance.goals.GoalCommentDetails
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.performance.goals.GoalSummaryInfo
import app.compose.views.FullScreenDialogConfig as BambooDialogConfig
import app.compose.views.FullScreenDialog as BambooFullScreenDialog
import app.compose.views.BambooSnackbar
import app.compose.views.horizontalLineDivider as DividerLine
import app.compose.views.LayoutStyle as DividerType
import app.compose.views.ProgressBar as ProgressBarTrack
import app.util.formatDateSmart
import app.util.formatDateRangeShort
import employee.details.EmployeeDetailsDirections
import accessibility.ConsumableEvent
import app.goals.GoalStatus as GoalUpdateType
import goal.comment.GoalDetailFragmentArgs
import goal.comment.GoalDetailState
import goal.comment.GoalDetailViewModel
import goal.comment.GoalDetailViewModelFactory
import goal.comment.GoalStatus
import app.goals.GoalsViewModel
import app.compose.images.IconSize
import images.ImageShape
import app.compose.images.SizedImage
import kotlinx.coroutines.launch
import compose.basicviews.loadView as BambooBaseLoadView
import compose.basicviews.FooterView
import compose.basicviews.FooterViewComposeConfig
import rows.compose.ListItem
import listitemdata.ListItemContent
import listitemdata.ListItemLeading
import listitemdata.ListItemTextConfig
import listitemdata.ListItemTrailing
import androidx.compose.foundation.clickable
import theme2.Dimens
import theme2.FontSizes
import theme2.LocalColors

class GoalDetailFragment : BaseFragment() {
    /**
     * Navigation arguments for this destination; their employeeId and goalId are read once, when
     * the factory below builds goalViewModel.
     */
    private val navigationViewModel: GoalDetailFragmentArgs by navArgs()

    /**
     * Scoped to this destination's back stack entry, so each opened goal gets its own instance,
     * built from that goal's employee and goal ids, which lives until the detail is popped.
     */
    private val goalViewModel: GoalDetailViewModel by navGraphViewModels(R.id.goalDetailFragment) {
        GoalDetailViewModelFactory(navigationViewModel.employeeId, navigationViewModel.goalId)
    }

    /**
     * Scoped to the goalsBaseFragment graph, so every destination in that graph sees the same
     * instance; this screen uses it only to publish the deletion event in deleteGoal.
     */
    private val sharedViewModel: GoalsViewModel by navGraphViewModels(R.id.goalsBaseFragment)

    fun getScreenArgs(): Void? = null

    /**
     * Hands the detail view model to BaseFragment, so base-class handling works on the same
     * instance that this screen draws from.
     */
    override fun getViewModel(): BaseViewModel = goalViewModel

    /**
     * Returns a ComposeView instead of inflating a layout; the whole screen is recomposed from
     * goalViewModel's state, so no view references are kept in the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                // Every new GoalDetailState emitted by the view model recomposes the tree below,
                // so each section always reflects the latest state rather than keeping its own
                // copy.
                val state by goalViewModel.state.collectAsState()
                // Delegated as a var on the view model's own state object, so the reset further
                // down writes back into the view model and not into a local copy.
                var isLoaded by remember { goalViewModel.isLoaded }
                val isSavingProgress by remember { goalViewModel.isSavingProgress }
                // Coroutines for saving progress, reopening and deleting run in this scope and are
                // cancelled when the ComposeView leaves composition.
                val scope = rememberCoroutineScope()

                // The load view wraps all goal content and receives the view model; pulling to
                // refresh reloads through refreshData(true).
                BambooBaseLoadView(
                    modifier = Modifier,
                    viewModel = goalViewModel,
                    onRefresh = { refreshData(true) },
                ) {
                    Column(
                        Modifier
                            .fillMaxHeight()
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                    ) {
                        // setProgress runs synchronously on every slider change, but
                        // saveGoalProgress is launched only when the drag ends. A drag from 20 to
                        // 60 therefore makes many setProgress calls and a single save.
                        HeaderProgressSection(
                            state = state,
                            onSliderValueChange = { newValue -> goalViewModel.setProgress(newValue) },
                            onSliderFinished = { scope.launch { goalViewModel.saveGoalProgress() } },
                        )
                        OtherSection(
                            state = state,
                            onShareClick = { goalViewModel.onSharedWithClicked(this@GoalDetailFragment) },
                        )
                        // The milestones list appears only when hasMilestones is set; in that case
                        // the header also shows a read-only bar instead of the slider.
                        if (state.hasMilestones) {
                            MilestonesSection(
                                state = state,
                                onToggle = { milestoneId, isCompleted ->
                                    goalViewModel.saveMilestoneProgress(milestoneId.toString(), isCompleted)
                                },
                            )
                        }
                        CommentsSection(
                            comments = state.comments,
                            onAddComment = { goalViewModel.onAddCommentClicked(this@GoalDetailFragment) },
                        )
                        // The footer buttons only raise dialog flags: reopen calls
                        // setGoalDialogVisible(true) and delete calls setSaveDialogVisible(true).
                        // The dialogs below are then shown from the state flags.
                        FooterSection(
                            onReopenGoal = { goalViewModel.setGoalDialogVisible(true) },
                            onDeleteGoal = { goalViewModel.setSaveDialogVisible(true) },
                        )
                    }

                    // Confirming launches reopenGoal, which hides the dialog only if the reopen
                    // succeeds; cancelling or dismissing hides it straight away.
                    if (state.showReopenDialog) {
                        ReopenGoalDialog(
                            onConfirm = { scope.launch { reopenGoal() } },
                            onCancel = { goalViewModel.setGoalDialogVisible(false) },
                        )
                    }

                    // Confirming launches deleteGoal, which hides the dialog only after a
                    // successful delete. Cancelling goes through setSaveDialogVisible(false), the
                    // same call the delete button uses to open it.
                    if (state.showDeleteDialog) {
                        DeleteGoalDialog(
                            onConfirm = { scope.launch { deleteGoal() } },
                            onCancel = { goalViewModel.setSaveDialogVisible(false) },
                        )
                    }

                    // Drawn after the scrolling column inside the load view, so the spinner
                    // appears on top of the content while a progress save is running.
                    if (isSavingProgress) {
                        CircularProgressIndicator(color = companyColor())
                    }
                }

                // Placed outside the load view, so snackbars raised through the state's host state
                // can show whatever the load view is displaying.
                BambooSnackbar(snackbarHostState = state.snackbarHostState)

                // The toolbar can only be set up once the goal has been loaded
                if (isLoaded) {
                    // Setting the flag back to false stops configureToolbar from running again on
                    // every later recomposition; it runs again only when the view model raises
                    // isLoaded after a new load.
                    configureToolbar()
                    isLoaded = false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first load once the view exists; the composable above shows the results as
        // the state flow updates.
        refreshData(false)
    }

    /**
     * Sets the toolbar title and, for editable goals, a pencil action that opens the align-goals
     * destination. It returns without doing anything when no main activity is found.
     */
    private fun configureToolbar() {
        val activity = getMainActivity() ?: return
        activity.setToolbarTitle(activity.getString(R.string.view_goal))
        // The edit icon and its listener are installed only when canEdit() is true at the moment
        // this runs; the icon is sized to 20 by 20 dp.
        if (goalViewModel.canEdit()) {
            activity.toolbar?.setRightButtonIcon(R.drawable.ic_pencil)
            activity.toolbar?.setRightButtonIconSizeInDP(20, 20)
            activity.setPrimaryActionListener {
                // Passes the goal's current info and milestones, read when the button is tapped;
                // toTypedArray converts the milestone list into the array the generated direction
                // takes.
                val direction = EmployeeDetailsDirections.alignGoalsAction(
                    goalViewModel.employeeId,
                    goalViewModel.goalDetailInfo,
                    goalViewModel.milestones.toTypedArray(),
                )
                findNavController().navigate(direction)
            }
        }
    }

    /**
     * Both the first load and pull-to-refresh end in the same loadGoalDetails call.
     */
    fun refreshData(force: Boolean) {
        goalViewModel.loadGoalDetails()
    }

    /**
     * Runs from the reopen dialog's confirm button. On failure the dialog stays open and nothing
     * is reloaded; on success the dialog closes and the goal is loaded again so its new status
     * shows.
     */
    internal suspend fun reopenGoal() {
        if (goalViewModel.reopenGoal()) {
            goalViewModel.setGoalDialogVisible(false)
            refreshData(true)
        }
    }

    /**
     * Runs from the delete dialog's confirm button. On failure the dialog stays open and the
     * screen stays; on success the dialog closes, the deletion is announced and the screen is
     * popped.
     */
    internal suspend fun deleteGoal() {
        if (goalViewModel.deleteGoal()) {
            goalViewModel.setSaveDialogVisible(false)
            // Posted through LiveData.postValue to the graph-scoped GoalsViewModel, so screens
            // left on the back stack can react once this one is popped; the Pair carries no
            // payload after the type.
            sharedViewModel.getActionLiveData().postValue(ConsumableEvent(Pair(GoalUpdateType.GOAL_DELETED, null)))
            // Pops only after the event is posted, so the screen below receives it when it becomes
            // active again.
            findNavController().popBackStack()
        }
    }

    /**
     * Draws the status icon, title, description and progress, then a full-width section divider.
     * Closed goals use disabled colors throughout.
     */
    @Composable
    private fun HeaderProgressSection(
        state: GoalDetailState,
        onSliderValueChange: (Float) -> Unit,
        onSliderFinished: () -> Unit,
    ) {
        Column(
            modifier = Modifier.padding(Dimens.Spacing.spacingXL),
        ) {
            val status = state.status
            val isClosed = status == GoalStatus.CLOSED
            Row {
                val drawableResId =
                    when (status) {
                        GoalStatus.IN_PROGRESS -> R.drawable.ic_goal_status_in_progress
                        GoalStatus.COMPLETED -> R.drawable.ic_circle_checked_big
                        GoalStatus.CLOSED -> R.drawable.ic_goal_status_closed
                    }
                SizedImage(
                    imageRes = drawableResId,
                    size = IconSize.LARGER,
                    colorFilter = ColorFilter.tint(if (isClosed) LocalColors.current.textDisabled else companyColor()),
                )
                Column(
                    modifier = Modifier.padding(start = Dimens.Spacing.spacingL, top = Dimens.Spacing.spacingS),
                ) {
                    Text(
                        text = state.title,
                        color = if (isClosed) LocalColors.current.textDisabled else companyColor(),
                        fontSize = FontSizes.large,
                        fontWeight = FontWeight.Black,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )

                    Spacer(modifier = Modifier.height(height = Dimens.Spacing.spacingM))

                    Text(
                        text = state.description,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )

                    // With milestones, progress is shown read-only as a bar plus a percent label;
                    // the slider below is used only when there are none.
                    if (state.hasMilestones) {
                        Spacer(modifier = Modifier.height(height = Dimens.Spacing.spacingL))
                        Column {
                            ProgressBarView(
                                progress = state.progress,
                                isClosed = status == GoalStatus.CLOSED,
                                isComplete = status == GoalStatus.COMPLETED,
                            )
                            // The label shows the integer progress as it is, e.g. 40 becomes
                            // "40%".
                            Text(
                                text = "${state.progress}%",
                                modifier = Modifier.padding(top = Dimens.Spacing.spacingS),
                                color = if (isClosed) LocalColors.current.progressDisabled else companyColor(),
                                fontSize = FontSizes.small,
                                fontWeight = FontWeight.Black,
                            )
                        }
                    }
                }
            }

            // Without milestones the user sets progress directly; the slider is disabled for
            // closed goals.
            if (!state.hasMilestones) {
                Spacer(modifier = Modifier.height(height = Dimens.Spacing.spacingL))
                ProgressSlider(
                    progress = state.progress,
                    isClosed = isClosed,
                    onValueChange = onSliderValueChange,
                    onFinished = onSliderFinished,
                )
            }
        }
        // Sits outside the padded Column, so the divider spans the full width.
        DividerLine(dividerType = DividerType.SECTION)
    }

    /**
     * Draws the progress track with an optional checkmark at the end. Progress is a percentage
     * from the state and may be null.
     */
    @Composable
    private fun ProgressBarView(
        progress: Int?,
        isClosed: Boolean,
        isComplete: Boolean,
    ) {
        // Converts the percentage into the 0 to 1 fraction the track expects: 45 gives 0.45, and
        // null gives 0, which draws an empty track.
        val fraction = if (progress != null) progress / 100f else 0f
        val color = if (isClosed) LocalColors.current.progressDisabled else companyColor()
        Box(
            modifier = Modifier.padding(top = Dimens.progressBarPaddingTop),
            contentAlignment = Alignment.Center,
        ) {
            ProgressBarTrack(
                Modifier
                    .fillMaxWidth()
                    .height(Dimens.progressBarHeight),
                fraction,
                color,
            )
            // A completed goal also shows a tinted checkmark aligned to the track's end,
            // overlapping the bar.
            if (isComplete) {
                SizedImage(
                    imageRes = R.drawable.ic_checkmark,
                    modifier =
                        Modifier
                            .align(Alignment.CenterEnd)
                            .background(
                                Color.Transparent,
                                RoundedCornerShape(Dimens.iconCornerRadius),
                            )
                            .padding(start = Dimens.Spacing.spacingXXS),
                    colorFilter = ColorFilter.tint(companyColor()),
                )
            }
        }
    }

    /**
     * Slider over 0 to 100 whose thumb shows the value while it is being dragged. The value comes
     * entirely from the progress argument, so the thumb moves only as state.progress changes after
     * onValueChange.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ProgressSlider(
        progress: Int,
        isClosed: Boolean,
        onValueChange: (Float) -> Unit,
        onFinished: () -> Unit,
    ) {
        // Remembered per slider so the label survives recomposition; it is set true on each change
        // and cleared when the drag finishes.
        var isUserInteracting by remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val valueRange = 0f..100f
        val color = if (isClosed) LocalColors.current.progressDisabled else companyColor()

        // Changes are passed on as raw floats, with no steps set, so values such as 37.6 reach
        // onValueChange; the displayed value is still the integer progress from the state.
        Slider(
            value = progress.toFloat(),
            onValueChange = {
                isUserInteracting = true
                onValueChange(it)
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(55.dp),
            enabled = !isClosed,
            onValueChangeFinished = {
                isUserInteracting = false
                onFinished()
            },
            colors =
                SliderDefaults.colors(
                    thumbColor = color,
                    activeTrackColor = color,
                    inactiveTrackColor = LocalColors.current.trackInactive,
                ),
            interactionSource = interactionSource,
            thumb = {
                Box(contentAlignment = Alignment.Center) {
                    // The custom thumb reuses the default thumb with the same interaction source,
                    // so press and drag effects still apply, and adds the value label above it.
                    SliderDefaults.Thumb(
                        interactionSource = interactionSource,
                        colors = SliderDefaults.colors(thumbColor = color),
                    )
                    // Shows the current value while the thumb is being dragged
                    if (isUserInteracting) {
                        // The 40 dp bottom padding lifts the label above the thumb; it shows the
                        // integer progress, e.g. "63%".
                        Text(
                            text = "$progress%",
                            modifier = Modifier.padding(bottom = 40.dp),
                            color = color,
                        )
                    }
                }
            },
            track = { sliderState ->
                SliderDefaults.Track(
                    sliderState = sliderState,
                    colors = SliderDefaults.colors(activeTrackColor = color),
                )
            },
            valueRange = valueRange,
        )
    }

    /**
     * Full-screen confirmation for reopening. The primary button runs onConfirm, and both Cancel
     * and a dismiss request run onCancel.
     */
    @Composable
    private fun ReopenGoalDialog(
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
    ) {
        BambooFullScreenDialog(
            config =
                BambooDialogConfig(
                    title = stringResource(R.string.reopen_goal),
                    description = stringResource(R.string.confirm_reopen_goal_desc),
                    imageResId = R.drawable.ic_goal_status_in_progress,
                    imageTint = companyColor(),
                    footerConfig =
                        FooterViewComposeConfig(
                            primaryButton = {
                                BambooButton(
                                    text = stringResource(R.string.reopen_goal_button),
                                    onClick = onConfirm,
                                )
                            },
                            secondaryButton = {
                                BambooButton(
                                    text = stringResource(R.string.cancel),
                                    onClick = onCancel,
                                )
                            },
                            stackButtons = true,
                        ),
                ),
            onDismissRequest = { onCancel() },
        )
    }

    /**
     * Rows for due date, closing (closed goals only), alignment (only with a title) and sharing,
     * in that order. Rows are separated by thin 0.5 dp dividers and followed by a section divider.
     */
    @Composable
    private fun OtherSection(
        state: GoalDetailState,
        onShareClick: () -> Unit,
    ) {
        val goalSummaryInfo = state.goalInfo
        val isClosed = state.status == GoalStatus.CLOSED

        DueDateRow(goalSummaryInfo, isClosed)
        DividerLine(
            dividerType = DividerType.CUSTOM,
            color = LocalColors.current.divider,
            thickness = 0.5.dp,
        )

        // Only closed goals get this extra row, which shows the summary's label and date under the
        // due-date row.
        if (state.status == GoalStatus.CLOSED) {
            ClosedGoalRow(goalSummaryInfo)
            DividerLine(
                dividerType = DividerType.CUSTOM,
                color = LocalColors.current.divider,
                thickness = 0.5.dp,
            )
        }

        // Skipped entirely, divider included, when alignsWithTitle is null.
        state.alignsWithTitle?.let { alignsWithTitle ->
            AlignsWithRow(alignsWithTitle)
            DividerLine(
                dividerType = DividerType.CUSTOM,
                color = LocalColors.current.divider,
                thickness = 0.5.dp,
            )
        }

        // The row is always shown, even with an empty list; tapping it calls onSharedWithClicked
        // with this fragment.
        SharedWithRow(sharedWith = state.sharedWith, onClick = onShareClick)
        DividerLine(dividerType = DividerType.SECTION)
    }

    /**
     * Row listing who the goal is shared with, showing their photos as trailing avatars.
     */
    @Composable
    private fun SharedWithRow(
        sharedWith: List<Person>,
        onClick: () -> Unit,
    ) {
        val leading = ListItemLeading.Icon { SizedImage(imageRes = R.drawable.ic_people) }
        val content = ListItemContent.Title(text = stringResource(R.string.shared_with))
        // Holds each person's photoUrl in list order; the Avatars trailing shows at most two of
        // them.
        val names = sharedWith.map { it.photoUrl }
        ListItem(
            modifier = Modifier.padding(vertical = Dimens.Spacing.spacingM),
            showDivider = false,
            alignTop = true,
            leading = leading,
            content = content,
            trailing = ListItemTrailing.Avatars(urls = names, maxCount = 2),
            onClick = { onClick() },
        )
    }

    /**
     * Shows the due or completion date. For closed goals it always shows the due date with its own
     * label; otherwise it shows the summary's prepared label and date.
     */
    @Composable
    private fun DueDateRow(
        info: GoalSummaryInfo?,
        isClosed: Boolean,
    ) {
        // The summary's raw status is compared with COMPLETED's value, so completed goals get the
        // filled check icon; any other status, or a null info, gets the calendar.
        val icon = if (info?.status == GoalStatus.COMPLETED.value) R.drawable.ic_checked_circle_filled else R.drawable.ic_calendar
        val label: String? = if (isClosed) stringResource(R.string.due_date) else info?.dueOrCompletedLabel
        // Closed goals format dueDate with formatDateRangeShort, or use an empty string when it is
        // null. Other goals use dueOrCompletedDate as given, and a null info gives null.
        val date: String? =
            when {
                isClosed -> info?.dueDate?.let { it.formatDateRangeShort(null) } ?: ""
                info != null -> info.dueOrCompletedDate
                else -> null
            }
        ListItem(
            modifier = Modifier.padding(bottom = Dimens.Spacing.spacingL),
            showDivider = false,
            alignTop = true,
            leading = ListItemLeading.Icon { SizedImage(imageRes = icon) },
            content =
                ListItemContent.Annotated(
                    title =
                        buildAnnotatedString {
                            // The text is built from three styled pieces: the label in light
                            // weight, then the date in medium and the days-until-due value in
                            // light, each with a leading space.
                            withStyle(SpanStyle(fontWeight = FontWeight.Light)) {
                                append(label)
                            }
                            withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                                append(" $date")
                            }
                            withStyle(SpanStyle(fontWeight = FontWeight.Light)) {
                                append(" ${info?.daysUntilDue}")
                            }
                        },
                    textConfig = ListItemTextConfig(maxLines = 2),
                ),
        )
    }

    /**
     * Row shown only for closed goals, built from the summary's label in light weight followed by
     * its date in medium weight.
     */
    @Composable
    private fun ClosedGoalRow(info: GoalSummaryInfo?) {
        ListItem(
            modifier = Modifier.padding(vertical = Dimens.Spacing.spacingL),
            showDivider = false,
            alignTop = true,
            leading = ListItemLeading.Icon { SizedImage(imageRes = R.drawable.ic_goal_status_closed) },
            content =
                ListItemContent.Annotated(
                    title =
                        buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.Light)) {
                                append(info?.dueOrCompletedLabel)
                            }
                            withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                                append(" ${info?.dueOrCompletedDate}")
                            }
                        },
                    textConfig = ListItemTextConfig(maxLines = 2),
                ),
        )
    }

    /**
     * Row naming what the goal aligns with: the localized "aligns with" text in light weight
     * followed by the given title in medium weight.
     */
    @Composable
    private fun AlignsWithRow(title: String) {
        ListItem(
            modifier = Modifier.padding(vertical = Dimens.Spacing.spacingL),
            showDivider = false,
            alignTop = true,
            leading = ListItemLeading.Icon { SizedImage(imageRes = R.drawable.ic_goal_align) },
            content =
                ListItemContent.Annotated(
                    title =
                        buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.Light)) {
                                append(stringResource(R.string.aligns_with))
                            }
                            withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                                append(" $title")
                            }
                        },
                    textConfig = ListItemTextConfig(maxLines = 2),
                ),
        )
    }

    /**
     * One row per comment, in list order, followed by the add-comment row. With an empty list only
     * the add-comment row appears.
     */
    @Composable
    private fun CommentsSection(
        comments: List<GoalCommentDetails>,
        onAddComment: () -> Unit,
    ) {
        comments.forEach { comment ->
            val photoUrl = comment.author?.photoUrl
            // Uses the author's photo URL, which is null when the comment has no author.
            val avatar = ListItemLeading.Image(url = photoUrl, shape = ImageShape.AVATAR)
            // The author's name is medium weight and the comment text light, so both read as one
            // run of text.
            val title =
                buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                        append(comment.author?.displayName)
                    }
                    withStyle(SpanStyle(fontWeight = FontWeight.Light)) {
                        append(" ${comment.text}")
                    }
                }
            // A null createdAt gives an empty subtitle; otherwise the date is formatted by
            // formatDateSmart.
            val date = comment.createdAt?.let { it.formatDateSmart(null) } ?: ""
            ListItem(
                leading = avatar,
                content =
                    ListItemContent.Annotated(
                        title = title,
                        subtitle = AnnotatedString(date),
                    ),
            )
        }

        // Always drawn, whatever the goal's status; tapping it calls onAddCommentClicked with this
        // fragment.
        AddCommentRow(onAddComment)
    }

    /**
     * Tappable row with a tinted plus icon and label; the whole padded row is the click target.
     */
    @Composable
    private fun AddCommentRow(onAddComment: () -> Unit) {
        Row(
            modifier =
                Modifier
                    .padding(start = Dimens.Spacing.spacingXL)
                    .padding(vertical = Dimens.Spacing.spacingL)
                    .clickable { onAddComment() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SizedImage(
                imageRes = R.drawable.ic_add_small,
                size = IconSize.SMALL,
                colorFilter = ColorFilter.tint(companyColor()),
            )
            Spacer(modifier = Modifier.width(Dimens.Spacing.spacingM))
            Text(
                text = stringResource(R.string.add_comment),
                color = companyColor(),
                fontWeight = FontWeight.Medium,
            )
        }
    }

    /**
     * Heading and one row per milestone, followed by a section divider. Closed goals draw the
     * heading in the disabled color and ignore taps on the rows.
     */
    @Composable
    private fun MilestonesSection(
        state: GoalDetailState,
        onToggle: (Int?, Boolean) -> Unit,
    ) {
        val isClosed = state.status == GoalStatus.CLOSED
        if (state.hasMilestones) {
            Text(
                text = stringResource(R.string.milestones),
                modifier = Modifier.padding(start = Dimens.Spacing.spacingL),
                color = if (isClosed) LocalColors.current.textDisabled else companyColor(),
                fontWeight = FontWeight.Black,
            )
            // last() is reached only inside forEach, so it is never called on an empty list.
            // Because isLast uses equality, any milestone equal to the final one also loses its
            // divider.
            state.milestones.forEach { milestone ->
                val isLast = state.milestones.last() == milestone
                MilestoneRow(milestone, isLast, isClosed, onToggle)
            }
            Spacer(modifier = Modifier.height(Dimens.Spacing.spacingM))
            DividerLine(dividerType = DividerType.SECTION)
        }
    }

    /**
     * One milestone with a trailing check icon. A milestone counts as complete exactly when
     * completedDateTime is set.
     */
    @Composable
    private fun MilestoneRow(
        milestone: GoalMilestone,
        isLast: Boolean = false,
        isClosed: Boolean,
        onToggle: (Int?, Boolean) -> Unit,
    ) {
        val isComplete = milestone.completedDateTime != null
        // Closed takes precedence over complete: a completed milestone on a closed goal still uses
        // the disabled color, and the icon tint follows the same order.
        val textColor =
            when {
                isClosed -> LocalColors.current.textDisabled
                isComplete -> companyColor()
                else -> LocalColors.current.textSecondary
            }
        val content = ListItemContent.Text(text = milestone.title ?: "", color = textColor)
        val iconResId =
            if (isComplete) {
                R.drawable.ic_circle_checked
            } else {
                R.drawable.ic_circle_unchecked
            }
        val iconTint =
            when {
                isClosed -> LocalColors.current.textDisabled
                isComplete -> companyColor()
                else -> LocalColors.current.textSecondary
            }

        // Every row except the last draws its own divider. A tap passes the milestone's id and its
        // completion state as it was before the tap, and taps on closed goals are dropped.
        ListItem(
            modifier = Modifier.padding(vertical = Dimens.Spacing.spacingM),
            showDivider = !isLast,
            fillContent = true,
            content = content,
            trailing = ListItemTrailing.Icon(image = iconResId, tint = iconTint, size = IconSize.LARGE),
            onClick = { if (!isClosed) onToggle(milestone.id, isComplete) },
        )
    }

    /**
     * Stacked footer with reopen as the primary button and delete as the secondary one; both only
     * forward the click.
     */
    @Composable
    fun FooterSection(
        onReopenGoal: () -> Unit,
        onDeleteGoal: () -> Unit,
    ) {
        FooterView(
            config =
                FooterViewComposeConfig(
                    primaryButton = { ReopenGoalButton(onReopenGoal) },
                    secondaryButton = { DeleteGoalButton(onDeleteGoal) },
                    stackButtons = true,
                ),
        )
    }

    /**
     * Reopen button used by the footer; the click only forwards to onReopenGoal.
     */
    @Composable
    fun ReopenGoalButton(onReopenGoal: () -> Unit) {
        BambooButton(
            text = stringResource(R.string.reopen_goal_button),
            onClick = { onReopenGoal() },
        )
    }

    /**
     * Full-screen delete confirmation with an error-tinted icon and no description. Delete runs
     * onConfirm, and both Cancel and a dismiss request run onCancel.
     */
    @Composable
    private fun DeleteGoalDialog(
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
    ) {
        BambooFullScreenDialog(
            config =
                BambooDialogConfig(
                    title = stringResource(R.string.confirm_delete_goal_title),
                    imageResId = R.drawable.ic_delete,
                    imageTint = LocalColors.current.getError(),
                    footerConfig =
                        FooterViewComposeConfig(
                            primaryButton = {
                                BambooButton(
                                    text = stringResource(R.string.delete),
                                    isDestructive = true,
                                    onClick = onConfirm,
                                )
                            },
                            secondaryButton = {
                                BambooButton(
                                    text = stringResource(R.string.cancel),
                                    onClick = onCancel,
                                )
                            },
                            stackButtons = true,
                        ),
                ),
            onDismissRequest = { onCancel() },
        )
    }

    /**
     * Destructive-styled delete button used by the footer; the click only forwards to
     * onDeleteGoal.
     */
    @Composable
    fun DeleteGoalButton(onDeleteGoal: () -> Unit) {
        BambooButton(
            text = stringResource(R.string.delete),
            isDestructive = true,
            onClick = { onDeleteGoal() },
        )
    }
}
