/*
 * Picks one of four blank-state screens for an assessment that is waiting on someone, based on
 * whether the viewer is a manager and whether the other party's assessment is pending.
 * AssessmentPendingView is the entry point: its when block picks one composable and forwards only
 * the callbacks and flags that composable needs. Each of the other composables resolves its
 * localized texts, builds BlankStateButtonConfig objects and renders a single EncoreBlankState. In
 * every variant the skip button appears only when showSkipButton is true, and the
 * start-or-continue label depends on an isStarted flag.
 */
package assessments.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import encore.components.BlankStateButtonConfig
import encore.components.EncoreBlankState
import resources.AssessmentStrings
import app.resources.IconResources
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize

@Composable
fun AssessmentPendingView(
    isManager: Boolean,
    isOtherPending: Boolean,
    isNotStarted: Boolean,
    managerName: String?,
    showSkipAssessment: Boolean,
    onStartSelfAssessment: () -> Unit,
    onStartManagerAssessment: () -> Unit,
    showSkipButton: Boolean,
    onSkipAssessment: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,

    ) {
        // Fixed 68dp gap above whichever view is chosen, inside the horizontally padded, centered
        // column.
        Spacer(modifier = Modifier.height(68.dp))
        // Conditions are checked top to bottom, so order matters. For example, isOtherPending=true
        // with isManager=false hits the first branch, while isOtherPending=true with
        // isManager=true reaches the second. Moving the second branch up would make the first
        // unreachable. isNotStarted is read only in the manager branch.
        when {
            isOtherPending && !isManager -> {
                NotStartedSelfView(
                    onStartSelfAssessment = onStartSelfAssessment,
                    isStarted = showSkipAssessment,
                    showSkipButton = showSkipButton,
                    onSkipAssessment = onSkipAssessment
                )
            }
            isOtherPending -> {
                ManagerAssessmentPendingView(showSkipButton, onSkipAssessment)
            }
            isManager -> {
                ManagerNotStartedView(
                    onStartManagerAssessment = onStartManagerAssessment,
                    showStartButton = isNotStarted,
                    managerName = managerName,
                    isStarted = showSkipAssessment,
                    showSkipButton = showSkipButton,
                    onSkipAssessment = onSkipAssessment
                )
            }
            else -> {
                SelfAssessmentPendingView(showSkipButton, onSkipAssessment)
            }
        }
    }
}

@Composable
fun ManagerAssessmentPendingView(
    showSkipButton: Boolean,
    onSkipAssessment: () -> Unit,
) {
    // Same manager title as ManagerNotStartedView; only the subtitle differs between the two
    // manager states.
    val title = stringResource(AssessmentStrings.managerAssessmentTitle)
    val subtitle = stringResource(AssessmentStrings.managerAssessmentPendingSubtitle)

    val skipButtonConfig = BlankStateButtonConfig(
        text = stringResource(id = AssessmentStrings.skipAssessment),
        action = { onSkipAssessment() }
    )

    // No primaryAction is passed, so the skip button is the only action this view can show.
    EncoreBlankState(
        icon = IconResources.managerAssessment,
        size = IconSize.GIANT_72,
        primaryText = title,
        secondaryText = subtitle,
        secondaryAction = if (showSkipButton) skipButtonConfig else null,
    )
}

@Composable
fun ManagerNotStartedView(
    onStartManagerAssessment: () -> Unit,
    showStartButton: Boolean,
    managerName: String?,
    isStarted: Boolean,
    showSkipButton: Boolean,
    onSkipAssessment: () -> Unit,
) {
    // Example: isStarted=true gives the continue label, and false gives the start label. The label
    // is resolved before the Column so both branches use the same text.
    val startButtonText = if (isStarted) stringResource(id = AssessmentStrings.continueAssessment) else stringResource(id = AssessmentStrings.startAssessment)

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        val title = stringResource(AssessmentStrings.managerAssessmentTitle)
        // A null managerName is replaced by the localized fallback name, so the subtitle's format
        // argument is always filled.
        val subtitle = stringResource(AssessmentStrings.managerNotStartedSubtitle, managerName ?: stringResource(id = AssessmentStrings.managerNameFallback))

        val config = BlankStateButtonConfig(
            text = startButtonText,
            action = { onStartManagerAssessment() }
        )

        val skipButtonConfig = BlankStateButtonConfig(
            text = stringResource(id = AssessmentStrings.skipAssessment),
            action = { onSkipAssessment() }
        )

        EncoreBlankState(
            icon = IconResources.managerAssessment,
            size = IconSize.GIANT_72,
            primaryText = title,
            secondaryText = subtitle,
            primaryAction = if (showStartButton) config else null,
            secondaryAction = if (showSkipButton) skipButtonConfig else null,
        )
        // Extra space below the blank state, inside this view's own Column.
        Spacer(Modifier.height(EncoreTheme.spacing.large))
    }
}

@Composable
fun NotStartedSelfView(
    onStartSelfAssessment: () -> Unit,
    isStarted: Boolean,
    showSkipButton: Boolean,
    onSkipAssessment: () -> Unit,
) {
    val startButtonText = if (isStarted) stringResource(id = AssessmentStrings.continueAssessment) else stringResource(id = AssessmentStrings.startAssessment)

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        val title = stringResource(id = AssessmentStrings.selfAssessmentTitle)
        val subtitle = stringResource(id = AssessmentStrings.selfNotStartedSubtitle)

        val config = BlankStateButtonConfig(
            text = startButtonText,
            action = { onStartSelfAssessment() }
        )

        val skipButtonConfig = BlankStateButtonConfig(
            text = stringResource(id = AssessmentStrings.skipAssessment),
            action = { onSkipAssessment() }
        )

        EncoreBlankState(
            icon = IconResources.selfAssessment,
            size = IconSize.GIANT_72,
            primaryText = title,
            secondaryText = subtitle,
            primaryAction = config,
            secondaryAction = if (showSkipButton) skipButtonConfig else null,
        )
        Spacer(Modifier.height(EncoreTheme.spacing.large))
    }
}

@Composable
fun SelfAssessmentPendingView(showSkipButton: Boolean, onSkipAssessment: () -> Unit) {
    val title = stringResource(id = AssessmentStrings.selfAssessmentTitle)
    val subtitle = stringResource(id = AssessmentStrings.selfAssessmentPendingSubtitle)

    val skipButtonConfig = BlankStateButtonConfig(
        text = stringResource(id = AssessmentStrings.skipAssessment),
        action = { onSkipAssessment() }
    )

    // Pending self-assessment shows only texts plus the optional skip button; there is no
    // primaryAction.
    EncoreBlankState(
        icon = IconResources.selfAssessment,
        size = IconSize.GIANT_72,
        primaryText = title,
        secondaryText = subtitle,
        secondaryAction = if (showSkipButton) skipButtonConfig else null,
    )
}
