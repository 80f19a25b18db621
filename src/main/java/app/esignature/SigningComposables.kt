/*
 * Compose parts for the signing screen: a footer with cancel and use-signature buttons, and a pair
 * of buttons that switch between typed and drawn input. The switch paints the active choice in the
 * company colour and the other in the theme's neutral colour. It reports the choice through a
 * Boolean callback, true for typed.
 */
package app.esignature

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R
import com.syrero.bamboodata.stores.CompanyStore
import compose.basicviews.FooterView
import theme2.LocalColors

@Composable
fun SignatureFooterViewConfig(
    showUseSignature: Boolean = false,
    useSignatureAction: () -> Unit,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    cancelAction: () -> Unit
) {
    // The use-signature button sits in the last slot and is disabled while isEnabled is false.
    // Cancel is the secondary button in the first slot, and afterSlot stays empty.
    FooterView(
        lastSlot = {
            renderBambooButton(
                stringResource(R.string.use_signature),
                isDisabled = !isEnabled,
                onClick = { useSignatureAction() }
            )
        },
        firstSlot = {
            renderBambooButton(
                stringResource(R.string.cancel_button_title),
                isSecondary = true,
                onClick = { cancelAction() }
            )
        },
        afterSlot = {},
        modifier = modifier
    )
}

@Composable
fun TypeButtons(isSelected: Boolean, toggleView: (Boolean) -> Unit) {
    val colorPrimary = Color(CompanyStore.getCompanyColor())
    val colorNeutral = LocalColors.current.neutralColor
    // When isSelected is true, typed is active: the typed button gets the company colour and the
    // drawn button the neutral one. When it is false, the colours swap.
    val typedButtonColor = if (isSelected) colorPrimary else colorNeutral
    val drawButtonColor = if (isSelected) colorNeutral else colorPrimary

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The three 5 dp spacers leave equal gaps before, between and after the two buttons.
        Spacer(Modifier.width(5.dp))

        renderBambooButton(
            stringResource(R.string.typed),
            fullWidth = true,
            color = typedButtonColor,
            isSecondary = true
        ) {
            toggleView(true)
        }

        Spacer(Modifier.width(5.dp))

        renderBambooButton(
            stringResource(R.string.drawn),
            fullWidth = true,
            color = drawButtonColor,
            isSecondary = true
        ) {
            // Drawn input reports false, the opposite of the typed button.
            toggleView(false)
        }

        Spacer(Modifier.width(5.dp))
    }
}
