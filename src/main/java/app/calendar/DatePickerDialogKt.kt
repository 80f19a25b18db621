/*
 * Wraps the calendar view in a modal dialog with Cancel and Confirm buttons and holds the most
 * recently tapped date until the user confirms. Each tap in EncoreCalendarView overwrites
 * selectedDate. Confirm passes that value to onConfirmationRequest, while Cancel and dismissing
 * the dialog call onDismissRequest without it.
 */
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import encore.R
import encore.buttons.EncoreButton
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import j5.dropShadow
import app.encore.theme.EncoreTheme
import java.util.Calendar

@Composable
fun DatePickerDialog(
    calendarConfig: CalendarConfig,
    onConfirmationRequest: (Calendar) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Starts as the config's own Calendar, not a copy, so confirming without a tap hands back that
    // same instance.
    var selectedDate by remember {
        mutableStateOf(calendarConfig.initialSelectedDate)
    }

    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // Shadow, border and background all use the same rounded shape so the three layers line up
        // at the corners.
        Column(
            modifier = Modifier
                .dropShadow(
                    shape = RoundedCornerShape(EncoreTheme.borderRadius.radius),
                    shadowTheme = EncoreTheme.shadow.base.s700
                )
                .border(
                    width = EncoreTheme.border.width,
                    color = EncoreTheme.colors.border.neutral,
                    shape = RoundedCornerShape(EncoreTheme.borderRadius.radius)
                )
                .background(
                    color = EncoreTheme.colors.surface.primary,
                    shape = RoundedCornerShape(EncoreTheme.borderRadius.radius)
                )
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(EncoreTheme.borderRadius.radius)
            ) {
                // The view keeps its own selection state. This lambda only mirrors each tap here,
                // and nothing leaves the dialog until Confirm is pressed.
                EncoreCalendarView(
                    calendarConfig = calendarConfig,
                    onDateSelected = { date -> selectedDate = date }
                )
            }

            // Arrangement.End packs both buttons at the end of the row, with Cancel placed before
            // Confirm.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                EncoreButton(
                    style = ButtonStyle.TextStandalone,
                    size = ButtonSize.Medium,
                    text = stringResource(R.string.cancel),
                    isDisabled = false,
                    onClick = onDismissRequest
                )
                // Confirm only reports the date and does not call onDismissRequest, so closing the
                // dialog afterwards is left to the caller.
                EncoreButton(
                    style = ButtonStyle.TextStandalone,
                    size = ButtonSize.Medium,
                    text = stringResource(R.string.confirm),
                    isDisabled = false,
                    onClick = { onConfirmationRequest(selectedDate) }
                )
            }
        }
    }

}
