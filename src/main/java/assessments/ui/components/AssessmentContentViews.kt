/*
 * Renders the assessment section for one ActionConfig, with a role toggle when it applies, and
 * animates between the self and manager views. AssessmentContentViews stops early when there is no
 * overview. It shows the toggle only when the overview holds more than one assessment, then hands
 * everything to AssessmentAnimatedContent. That private composable picks the AssessmentViewState
 * for the shown role and maps each state kind to a view: completed details with answered
 * questions, a pending view, a locked view with a day count, or a skipped notice. Every user
 * action is a callback passed straight through, and the file keeps no state of its own.
 */
package assessments.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.state.ActionConfig
import app.state.AssessmentViewState
import app.encore.theme.EncoreTheme
import components.divider.DividerStyle
import components.divider.EncoreHorizontalDivider
import com.syrero.android.models.performance.assessments.AssessmentBlankState
import com.syrero.android.models.performance.assessments.AssessmentOverview
import com.syrero.android.models.performance.assessments.AssessmentType

/**
 * Entry point for the section. The view shown is state.view, and onSelectedChange only reports a
 * toggle press. The caller must update state.view for the content to switch and the animation to
 * run.
 */
@Composable
fun AssessmentContentViews(
    modifier: Modifier = Modifier,
    state: ActionConfig,
    onSelectedChange: (AssessorRole) -> Unit,
    isEditable: Boolean,
    employeeName: String? = null,
    onStartAssessment: () -> Unit = {},
    onSkipAssessment: () -> Unit = {},
    onInfoClick: () -> Unit = {},
    onAssessmentAction: () -> Unit = {},
    onQuestionSelected: (
        index: Int,
        objectiveId: String,
        key: String,
        isEdit: Boolean,
    ) -> Unit = { _, _, _, _ -> },
) {
    // A null overview renders nothing at all, neither the toggle nor any content, because every
    // branch below reads from it.
    val overview = state.overview ?: return
    val currentView = state.view

    // A null list, or one with zero or one entries, gives false. Only a list of size 2 or more
    // gives true, so single-assessment reviews never show the toggle.
    val hasMultipleAssessments = overview.assessments?.size?.let { it > 1 } == true
    if (hasMultipleAssessments) {
        // The spacer belongs to the toggle and is added only when the toggle is shown, so
        // single-assessment layouts get no extra top gap.
        Spacer(modifier = Modifier.height(EncoreTheme.spacing.medium))
        // The current role is passed as the toggle's role, and selected is always true here.
        AssessmentViewToggle(
            modifier = modifier,
            role = currentView,
            selected = true,
            onSelectedChange = onSelectedChange,
        )
    }

    // The caller's modifier is not applied to the animated container, which always fills the
    // width. It reaches CompletedInfoRow further down.
    AssessmentAnimatedContent(
        modifier = modifier,
        view = currentView,
        state = state,
        onStartAssessment = onStartAssessment,
        onSkipAssessment = onSkipAssessment,
        onInfoClick = onInfoClick,
        onAssessmentAction = onAssessmentAction,
        onQuestionSelected = onQuestionSelected,
        isEditable = isEditable,
        employeeName = employeeName,
        overview = overview,
    )
}

/**
 * Turns one role's AssessmentViewState into its view. The overview is passed as a non-null value,
 * so this runs only after the null check in the caller.
 */
@Composable
private fun AssessmentAnimatedContent(
    modifier: Modifier = Modifier,
    view: AssessorRole,
    state: ActionConfig,
    overview: AssessmentOverview,
    isEditable: Boolean,
    employeeName: String?,
    onInfoClick: () -> Unit,
    onStartAssessment: () -> Unit,
    onSkipAssessment: () -> Unit,
    onAssessmentAction: () -> Unit,
    onQuestionSelected: (Int, String, String, Boolean) -> Unit,
) {
    // Keyed on the role, so changing it runs the 300 ms slide and fade. While the animation runs,
    // the content lambda is composed for both the outgoing and incoming role, so both roles' views
    // are briefly on screen at once.
    AnimatedContent(
        targetState = view,
        modifier = Modifier.fillMaxWidth(),
        transitionSpec = {
            // Switching from the self view to the manager view slides in from the right, otherwise from the left.
            if (initialState == AssessorRole.Self && targetState == AssessorRole.Manager) {
                (
                    slideInHorizontally(
                        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
                    ) { it } +
                        fadeIn(
                            animationSpec = tween(
                                durationMillis = 300,
                            ),
                        )
                    ).togetherWith(
                    slideOutHorizontally(
                        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
                    ) { -it } + fadeOut(
                        animationSpec = tween(durationMillis = 300),
                    ),
                ).using(SizeTransform(clip = true))
            } else {
                (
                    slideInHorizontally(
                        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
                    ) { -it } + fadeIn(animationSpec = tween(durationMillis = 300))
                    )
                    .togetherWith(
                        slideOutHorizontally(
                            animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
                        ) { it } + fadeOut(
                            animationSpec = tween(durationMillis = 300),
                        ),
                    ).using(SizeTransform(clip = true))
            }
        },
        label = "assessment_view_switch",
    ) { targetView ->
        val targetState: AssessmentViewState = when (targetView) {
            // Each role has its own view state in the config. The when covers both roles with no
            // else branch, so each role maps to exactly one state.
            AssessorRole.Self -> state.selfState
            AssessorRole.Manager -> state.managerState
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The chosen branch depends only on the kind of state. The same role can therefore
            // show completed, pending, blank or skipped content.
            when (targetState) {
                is AssessmentViewState.Completed -> {
                    // Editing the completion info is allowed only in the manager view. In the self
                    // view canEdit is false, whatever isEditable says.
                    CompletedInfoRow(
                        modifier = modifier,
                        editDate = targetState.calendar,
                        completedBy = targetState.title,
                        totalScore = targetState.count,
                        canEdit = (targetView == AssessorRole.Manager),
                        onEditDateClicked = onInfoClick,
                    )

                    // singleOrNull gives null when no assessment matches the role's type or when
                    // more than one does. For example, two EMPLOYEE entries give null, and the
                    // questions then get a null form.
                    val relevantAssessment = overview.assessments?.singleOrNull { assessment ->
                        val type = AssessmentType.valueForType(assessment.type)
                        when (targetView) {
                            AssessorRole.Self -> type == AssessmentType.EMPLOYEE
                            AssessorRole.Manager -> type == AssessmentType.MANAGER
                        }
                    }

                    // Separates the completion summary from the question list.
                    EncoreHorizontalDivider(style = DividerStyle.Card)
                    // showAll is true only for the self view. A null employeeName becomes an empty
                    // label. Files come from the list for the shown role, and a missing files
                    // object or list gives an empty list.
                    AssessmentCompletedQuestions(
                        list = relevantAssessment?.form,
                        showAll = targetView == AssessorRole.Self,
                        visibleToEmployeeOnly = isEditable,
                        visibilityLabel = employeeName.orEmpty(),
                        files = when (targetView) {
                            AssessorRole.Self -> {
                                overview.files?.empFiles ?: emptyList()
                            }
                            AssessorRole.Manager -> {
                                overview.files?.manFiles ?: emptyList()
                            }
                        },
                        fileClickCallback = onQuestionSelected,
                    )
                }

                is AssessmentViewState.Pending -> {
                    // The Pending state is started, so its start button resumes. The blank states
                    // other than the two scheduled ones reuse this view with showSkipAssessment = false.
                    AssessmentPendingView(
                        isManager = targetView == AssessorRole.Manager,
                        isOtherPending = isEditable,
                        isNotStarted = overview.meta?.isManager ?: false,
                        managerName = employeeName,
                        showSkipAssessment = true,
                        onStartSelfAssessment = onStartAssessment,
                        onSkipAssessment = onSkipAssessment,
                        showSkipButton = overview.meta?.isSkippable ?: false,
                        onStartManagerAssessment = onAssessmentAction,
                    )
                }

                is AssessmentViewState.Blank -> when (targetState.state) {
                    // A self assessment that is still scheduled shows the locked view. Its day
                    // count falls back to 0 when the state carries no count.
                    AssessmentBlankState.SELF_SCHEDULED -> LockedView(
                        showToggle = targetView == AssessorRole.Manager,
                        days = targetState.count ?: 0,
                    )

                    // Identical to the self-scheduled case. The toggle flag depends only on the
                    // shown role, not on which side is scheduled.
                    AssessmentBlankState.MANAGER_SCHEDULED -> LockedView(
                        showToggle = targetView == AssessorRole.Manager,
                        days = targetState.count ?: 0,
                    )

                    else -> AssessmentPendingView(
                        isManager = targetView == AssessorRole.Manager,
                        isOtherPending = isEditable,
                        isNotStarted = overview.meta?.isManager ?: false,
                        managerName = employeeName,
                        showSkipAssessment = false,
                        onStartSelfAssessment = onStartAssessment,
                        onSkipAssessment = onSkipAssessment,
                        showSkipButton = overview.meta?.isSkippable ?: false,
                        onStartManagerAssessment = onAssessmentAction,
                    )
                }

                is AssessmentViewState.Skipped -> {
                    // Shows only the name and date carried by the skipped state. No overview data
                    // is read in this branch.
                    SkippedView(
                        name = targetState.name,
                        date = targetState.date,
                    )
                }
            }
        }
    }
}
