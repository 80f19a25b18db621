/*
 * Draws a row with a clock-in/out button and a second action button. It also draws a dialog that
 * offers two ways to add a time entry. The first button passes its click straight to
 * onButtonClick. The second button picks one of three actions from the flags: call
 * dismissClockInInfoDialog, report CLOCK_IN_OR_EDIT through onMenuButtonClick, or open the local
 * dialog. Whether the dialog is open lives in a remembered MutableState<Boolean>, which is read
 * and written only through the small extension helpers at the end. Each dialog option closes the
 * dialog first and then reports its TimeEntryConfig through onMenuButtonClick.
 */
package app.timetracking.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import app.ui.buttons.renderBambooButton
import app.ui.dialog.DialogOption
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakSummary
import com.syrero.bamboodata.models.timeTracking.TimeEntryConfig
import theme2.Dimens
import theme2.LocalColors

/**
 * The default for shouldShowClustersInClockInfo is true only when displayAddedEntryForToday is
 * true, the break list is non-null and non-empty, and the info icon is hidden. For example, with
 * an entry added today, one break and no icon, it is true, so the second button gets the clusters
 * label and icon and calls dismissClockInInfoDialog.
 */
@Composable
fun ClockInOutButton(
    title: String,
    titleRes: Int,
    addTimeEntryDialogEnabled: Boolean,
    displayAddedEntryForToday: Boolean,
    hasClockedOutToday: Boolean,
    disableClockInOutButton: Boolean,
    displayRemainingHoursContainer: Boolean,
    clockedInDateBreakList: List<BreakSummary>? = null,
    shouldDisplayClockinInfoIcon: Boolean = false,
    onButtonClick: () -> Unit,
    onMenuButtonClick: (TimeEntryConfig) -> Unit,
    dismissClockInInfoDialog: () -> Unit = {},
    shouldShowClustersInClockInfo: Boolean = displayAddedEntryForToday &&
        !clockedInDateBreakList.isNullOrEmpty() && !shouldDisplayClockinInfoIcon
) {
    // remember keeps the flag across recompositions; a plain mutableStateOf here would reset to
    // false and close the dialog on every recomposition.
    val openAddTimeEntryDialog = remember { mutableStateOf(false) }

    // The dialog exists in the composition only while the flag is true; its dismiss callback
    // clears the flag, so it disappears on the next recomposition.
    if (openAddTimeEntryDialog.isDialogOpen()) {
        AddTimeEntryDialog(
            displayRemainingHoursContainer,
            { openAddTimeEntryDialog.hideDialog() },
            onMenuButtonClick
        )
    }
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.Small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both buttons take the same disabled and loading flags, so they always switch state
        // together.
        renderBambooButton(
            text = title,
            iconRes = titleRes,
            isDisabled = addTimeEntryDialogEnabled,
            loading = disableClockInOutButton,
            tintIcon = true,
            isSecondary = true,
            modifier = Modifier.weight(1f),
            onClick = onButtonClick
        )
        // This applies only when an entry was added today and the user has also clocked out today.
        val shouldAddActionOnClick = displayAddedEntryForToday && hasClockedOutToday
        // Branches are tested in order, so the clusters case wins; with both it and
        // shouldAddActionOnClick true, only dismissClockInInfoDialog runs.
        val addTimeEntryButtonOnClick: () -> Unit = {
            when {
                shouldShowClustersInClockInfo -> dismissClockInInfoDialog()
                shouldAddActionOnClick -> onMenuButtonClick(TimeEntryConfig.CLOCK_IN_OR_EDIT)
                else -> openAddTimeEntryDialog.showDialog()
            }
        }
        // The label follows the same precedence as the click handler, so the text always matches
        // the action taken.
        val menuButtonTitle = if (shouldShowClustersInClockInfo) {
            stringResource(2132017499)
        } else {
            stringResource(if (shouldAddActionOnClick) 2132019119 else 2132017223)
        }
        // -1 means the button has no icon
        renderBambooButton(
            text = menuButtonTitle,
            iconRes = if (shouldShowClustersInClockInfo) 2131231246 else -1,
            isSecondary = false,
            isDisabled = addTimeEntryDialogEnabled,
            loading = disableClockInOutButton,
            tintIcon = true,
            onClick = addTimeEntryButtonOnClick
        )
    }
}

/**
 * The Boolean only chooses which label the second option shows; both options close the dialog and
 * report a config.
 */
@Composable
private fun AddTimeEntryDialog(
    addTimeEntryDialogEnabled: Boolean,
    onDismissRequest: () -> Unit,
    onClickAddTimeEntryButton: (TimeEntryConfig) -> Unit
) {
    Dialog(onDismissRequest = onDismissRequest) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = LocalColors.current.surface)
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DialogOption(
                    2132017234,
                    onClick = { onStartTimeEndTimeClick(onDismissRequest, onClickAddTimeEntryButton) }
                )
                DialogOption(
                    if (addTimeEntryDialogEnabled) 2132017498 else 2132017497,
                    onClick = { onClockInOutTimeCLick(onDismissRequest, onClickAddTimeEntryButton) }
                )
            }
        }
    }
}

/**
 * The dialog state is cleared before the chosen config is reported to the caller.
 */
private fun onStartTimeEndTimeClick(onDismissRequest: () -> Unit, onClickAddTimeEntryButton: (TimeEntryConfig) -> Unit) {
    onDismissRequest()
    onClickAddTimeEntryButton(TimeEntryConfig.START_END_TIME)
}

private fun onClockInOutTimeCLick(onDismissRequest: () -> Unit, onClickAddTimeEntryButton: (TimeEntryConfig) -> Unit) {
    onDismissRequest()
    onClickAddTimeEntryButton(TimeEntryConfig.CLOCK_IN_OR_EDIT)
}

/**
 * These helpers give the remembered open flag readable names; showDialog and hideDialog only set
 * its value.
 */
private fun MutableState<Boolean>.isDialogOpen(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.showDialog() {
    this.value = true
}

private fun MutableState<Boolean>.hideDialog() {
    this.value = false
}
