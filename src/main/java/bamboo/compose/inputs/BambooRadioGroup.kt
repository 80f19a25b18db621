/*
 * Shows one row per option and reports taps through onOptionSelected without keeping any selection
 * itself, so the caller must pass the chosen option back as selected. Each row works out its own
 * state colour from disabled, selection and color, and uses it for the radio dot and the label.
 * The Column is marked as a selectable group and each Row as a selectable with the radio role, so
 * accessibility services treat the rows as one single-choice set.
 */
package bamboo.compose.inputs

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.companyColor
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

/**
 * This composable displays a group of radio options where only one can be selected at a time.
 * 
 * @param options List of string options to display
 * @param selected Currently selected option
 * @param disabled Whether the radio group is disabled
 * @param onOptionSelected Callback when an option is selected
 * @param modifier Modifier for the composable
 * @param color Color for the radio button when selected
 */
@Composable
fun BambooRadioGroup(
    modifier: Modifier = Modifier,
    options: List<String>,
    selected: String? = null,
    disabled: Boolean = false,
    color: Color = companyColor(),
    onOptionSelected: (String) -> Unit,
) {
    Column(
        modifier = modifier.selectableGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Selection is matched by string equality, so with selected = null no row is selected, and
        // if options holds the same string twice, both rows show as selected.
        options.forEach { option ->
            val interactionSource = remember { MutableInteractionSource() }
            val isSelected = option == selected
            // Disabled takes priority: with disabled=true every row, selected or not, uses the
            // disabled colour, and its clicks are turned off through enabled=!disabled.
            val stateColor = when {
                disabled -> LocalColors.current.disabled
                isSelected -> color
                else -> LocalColors.current.inactive
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .selectable(
                        selected = isSelected,
                        interactionSource = interactionSource,
                        indication = ripple(),
                        enabled = !disabled,
                        role = Role.RadioButton,
                        onClick = { onOptionSelected(option) }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null, so the radio button takes no taps of its own and the row's
                // selectable handles them. Only selectedColor is set from stateColor, so
                // unselected circles keep the RadioButtonDefaults colour while their label uses
                // the inactive colour.
                RadioButton(
                    selected = option == selected,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(selectedColor = stateColor)
                )
                Text(
                    text = option,
                    modifier = Modifier.padding(start = Dimens.spacing8),
                    color = stateColor,
                    fontSize = AppTypography.bodyMedium,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
