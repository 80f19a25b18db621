package compose.basicviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import views.horizontalLineDivider

object FooterColumnSlot {
    @Composable
    fun render() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Footers stack top to bottom in this order, with a divider only between neighbours:
            // four footers, three dividers.
            footerView(
                startSlot = FooterSlots.firstButtonSlotB,
                endSlot = FooterSlots.secondButtonDisabledSlot,
                afterSlot = FooterSlots.descriptionLabelSlotB,
                spaceBetween = true,
            )
            horizontalLineDivider()
            // No spaceBetween argument here, so this footer uses footerView's default.
            footerView(
                startSlot = FooterSlots.firstButtonSlot,
                endSlot = FooterSlots.secondButtonSlot,
                afterSlot = FooterSlots.descriptionLabelSlot,
            )
            horizontalLineDivider()
            footerView(
                startSlot = FooterSlots.firstButtonSlotC,
                endSlot = FooterSlots.secondButtonSlotB,
                afterSlot = FooterSlots.emptySlotB,
                spaceBetween = true,
            )
            horizontalLineDivider()
            // This footer passes its slots through a FooterViewComposeConfig instead of named
            // arguments; footerView accepts both forms.
            footerView(
                config = FooterViewComposeConfig(
                    startSlot = FooterSlots.fullWidthButtonSlot,
                    endSlot = FooterSlots.secondButtonEnabledSlot,
                    afterSlot = FooterSlots.emptySlotC,
                    spaceBetween = true,
                ),
            )
        }
    }
}
