/*
 * Stacks four footer variants in one Column, with a horizontalLineDivider called after each footer
 * except the last, so the dividers sit between footers. Every footer gets its slot content from
 * the lambdas held in FooterSlots. Three footers pass those lambdas through
 * FooterViewComposeConfig with spaceBetween = true, and one passes firstSlot, lastSlot and
 * afterSlot directly. The order of the calls is the order of the footers on screen.
 */
package compose.basicviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.compose.views.horizontalLineDivider

object FooterColumnSlot {
    @Composable
    fun render() {
        // Top arrangement with Start alignment packs the footers against the top-left instead of
        // spreading them across spare height.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FooterView(
                config = FooterViewComposeConfig(
                    primaryButton = FooterSlots.firstButtonSlotB,
                    secondaryButton = FooterSlots.secondButtonDisabledSlot,
                    descriptionLabel = FooterSlots.descriptionLabelSlotB,
                    spaceBetween = true,
                ),
            )
            horizontalLineDivider()
            // No spaceBetween argument here, so this footer uses FooterView's default.
            FooterView(
                firstSlot = FooterSlots.firstButtonSlot,
                lastSlot = FooterSlots.secondButtonSlot,
                afterSlot = FooterSlots.descriptionLabelSlot,
            )
            horizontalLineDivider()
            // In the third footer the descriptionLabel slot is an empty composable, so only the
            // two buttons draw anything.
            FooterView(
                config = FooterViewComposeConfig(
                    primaryButton = FooterSlots.firstButtonSlotC,
                    secondaryButton = FooterSlots.secondButtonSlotB,
                    descriptionLabel = FooterSlots.emptySlotB,
                    spaceBetween = true,
                ),
            )
            horizontalLineDivider()
            // This footer passes its slots through a FooterViewComposeConfig instead of named
            // arguments; FooterView accepts both forms.
            FooterView(
                config = FooterViewComposeConfig(
                    primaryButton = FooterSlots.fullWidthButtonSlot,
                    secondaryButton = FooterSlots.secondButtonEnabledSlot,
                    descriptionLabel = FooterSlots.emptySlotC,
                    spaceBetween = true,
                ),
            )
        }
    }
}
