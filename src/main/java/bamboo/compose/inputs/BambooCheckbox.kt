/*
 * Draws a labelled checkbox whose whole 48dp row is one toggle target. A single state colour
 * drives the box border, the checked fill and the label, so all three change together. The
 * checkbox keeps no checked state of its own: a tap only reports the flipped value through
 * onCheckChange, and the box redraws only when the caller passes the new value back as checked.
 */
package bamboo.compose.inputs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.stores.CompanyStore
import app.compose.images.IconSize
import app.compose.images.SizedImage
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun BambooCheckbox(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    disabled: Boolean = false,
    color: Color = Color(CompanyStore.companyColor),
    onCheckChange: (Boolean) -> Unit,
) {
    // Remembered so the same interaction source survives recompositions and the row's ripple and
    // pressed state stay tied to one instance.
    val interactionSource = remember { MutableInteractionSource() }
    // Disabled takes priority over checked: disabled=true with checked=true gives
    // LocalColors.current.disabled, not color.
    val stateColor = when {
        disabled -> LocalColors.current.disabled
        checked -> color
        else -> LocalColors.current.inactive
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = !disabled,
                role = Role.Checkbox,
                onValueChange = { onCheckChange(!checked) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier.background(LocalColors.current.surface),
            border = BorderStroke(2.dp, stateColor),
            elevation = 0.dp
        ) {
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(if (checked) stateColor else LocalColors.current.surface)
                    .indication(remember { MutableInteractionSource() }, ripple()),
                contentAlignment = Alignment.Center
            ) {
                // When checked, the box is filled with stateColor, so the check icon is tinted
                // with the surface colour to stand out against that fill.
                if (checked) {
                    val filter = ColorFilter.tint(LocalColors.current.surface)
                    SizedImage(
                        DrawableIds.checkIcon,
                        colorFilter = filter,
                        size = IconSize.XSMALL
                    )
                }
            }
        }
        Text(text = text, modifier = Modifier.padding(start = Dimens.spacing8), color = stateColor, fontSize = AppTypography.bodyMedium, fontWeight = FontWeight.Medium)
    }
}
