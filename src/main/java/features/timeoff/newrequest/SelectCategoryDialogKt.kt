/*
 * Shows a modal list of time-off types as radio rows inside a dialog, with a title above and a
 * Done button below. The caller owns the selection: it passes selectedIndex, receives each tap
 * through onTimeOffTypeSelected, and must recompose with a new index for the checked row to move.
 * When showDisabled is set, some rows can be locked against taps. Each row's text joins the type
 * name with a balance or usage suffix built by the private typeLabel extension. Done calls
 * onConfirm, while back presses or taps outside the dialog call onDismiss.
 */
package features.timeoff.newrequest

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.bamboodata.stores.FeatureToggle
import app.dates.formatNumber
import app.timeoff.unitLabel
import app.compose.style.primaryColor
import theme2.Dimens
import theme2.FontSizes
import theme2.LocalColors

@Composable
internal fun SelectCategoryDialog(
    timeOffTypes: List<TimeOffType>,
    selectedIndex: Int,
    onTimeOffTypeSelected: (timeOffType: TimeOffType) -> Unit,
    showDisabled: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Neither onDismiss nor onConfirm receives a type, because the choice has already reached the
    // caller through onTimeOffTypeSelected.
    Dialog(
        onDismissRequest = onDismiss,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = LocalColors.current.background)
                .padding(all = Dimens.padding),
        ) {
            Text(
                text = stringResource(R.string.select_category),
                modifier = Modifier.padding(start = Dimens.indent, bottom = Dimens.smallSpacing),
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
            )
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    items(timeOffTypes) { timeOffType ->
                        val isSelected = timeOffType.id == timeOffTypes[selectedIndex].id
                        // Only an explicit false locks a type here, and only while EorMockData is
                        // enabled; a null canChangeRequestsToThisType leaves the row open.
                        val isDisabled =
                            FeatureToggle.EorMockData.isEnabled() && timeOffType.canChangeRequestsToThisType == false
                        // Types are only locked when the dialog is asked to disable them
                        val isRemoteCategory = (timeOffType.isRemoteCategory || isDisabled) && showDisabled
                        // The whole row and its radio button report the same type, and the same
                        // flag switches both off together.
                        val rowModifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !isRemoteCategory) {
                                onTimeOffTypeSelected(timeOffType)
                            }

                        Row(
                            modifier = rowModifier,
                            horizontalArrangement = Arrangement.spacedBy(Dimens.smallSpacing),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(
                                selected = isSelected,
                                onClick = {
                                    onTimeOffTypeSelected(timeOffType)
                                },
                                enabled = !isRemoteCategory,
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = Color(0xFF007FFF),
                                    unselectedColor = LocalColors.current.unselected,
                                    disabledColor = LocalColors.current.textSecondary,
                                ),
                            )
                            Text(
                                text = "${timeOffType.name}${timeOffType.typeLabel}",
                                color = if (isRemoteCategory) LocalColors.current.textSecondary else LocalColors.current.text,
                                fontSize = FontSizes.body,
                            )
                        }
                    }
                },
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                TextButton(
                    onClick = onConfirm,
                    colors = ButtonDefaults.textButtonColors(contentColor = primaryColor()),
                    content = {
                        Text(
                            text = stringResource(R.string.done).toUpperCase(LocaleList.current),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                )
            }
        }
    }
}

// Unlimited types show the amount used so far, the others their balance
private val TimeOffType.typeLabel: String
    get() {
        val label = if (isUnlimitedType) {
            // An unlimited type with no usedYearToDate gets no suffix even if it has a balance;
            // when units is null the unit word is dropped, leaving just the number and "used" in
            // parentheses.
            usedYearToDate?.let { used ->
                " (${used.toDouble().formatNumber()}${units?.let { " ${unitLabel(it)}" } ?: ""} used)"
            }
        } else {
            // A missing balance leaves label null, which the return turns into an empty string.
            balance?.let { balance ->
                " (${balance.toDouble().formatNumber()}${units?.let { " ${unitLabel(it)}" } ?: ""})"
            }
        }
        return label ?: ""
    }
