/*
 * Shows a centred blank state for an empty approvals inbox: a title, an optional subtitle and up
 * to two buttons, with their visibility held in local Compose state. Pressing either button clears
 * both flags, so the next recomposition drops the buttons and the subtitle. The caller's callback
 * then runs.
 */
package app.inbox.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors
import encore.components.BlankStateButtonConfig
import encore.components.EncoreBlankState

@Composable
fun InboxEmptyState(
    firstButtonAction: () -> Unit = {},
    secondButtonAction: () -> Unit = {},
    initiallyVisible: Boolean = true,
) {
    // Without a key, remember reads initiallyVisible only on first composition. Later changes to
    // the parameter do not reset the flags, and once cleared they stay false while this composable
    // remains in composition.
    var firstButtonVisible by remember { mutableStateOf(initiallyVisible) }
    var secondButtonVisible by remember { mutableStateOf(initiallyVisible) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(EncoreTheme.spacing.medium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both button configs are present only while firstButtonVisible is true, while the
        // subtitle follows secondButtonVisible. The title is always shown.
        EncoreBlankState(
            modifier = Modifier,
            icon = ScaffoldColors.emptyIcon,
            size = IconSize.HUGE_60,
            primaryText = stringResource(ApprovalStrings.title),
            secondaryText = if (secondButtonVisible) stringResource(ApprovalStrings.subtitle) else null,
            // Either button hides both buttons before running its action
            primaryAction = if (firstButtonVisible) BlankStateButtonConfig(
                text = stringResource(ApprovalStrings.primaryButton),
                action = remember(firstButtonAction) {
                    {
                        // The flags are cleared before the callback runs, so the buttons stay
                        // hidden even if the callback throws.
                        firstButtonVisible = false
                        secondButtonVisible = false
                        firstButtonAction()
                    }
                }
            ) else null,

            secondaryAction = if (firstButtonVisible) BlankStateButtonConfig(
                text = stringResource(ApprovalStrings.secondaryButton),
                action = remember(secondButtonAction) {
                    {
                        firstButtonVisible = false
                        secondButtonVisible = false
                        secondButtonAction()
                    }
                }
            ) else null
        )
    }
}
