/*
 * Lays out a footer: a divider, then a padded surface that holds a primary button, an optional
 * secondary button and optional centered text. showSecondaryButton decides whether the secondary
 * button appears at all, and stacked decides where it goes. With stacked false it sits in the
 * primary's Row and shares the width. With stacked true it goes below, after a medium spacer. Each
 * button copies its style, size, label, icon and click handler from its FooterButtonState and
 * turns enabled into isDisabled.
 */
package encore.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.encore.theme.EncoreTheme
import components.divider.EncoreHorizontalDivider
import encore.buttons.EncoreButton
import encore.buttons.EncoreButtonDefaults
import encore.buttons.FooterButtonState

/**
 * The defaults give a stacked layout with no secondary button and no text. The caller's modifier
 * is applied to the inner Column, not the outer one, so it does not reach the divider.
 */
@Composable
fun Footer(
    modifier: Modifier = Modifier,
    stacked: Boolean = true,
    text: String = "",
    primaryButton: FooterButtonState = EncoreButtonDefaults.primaryButtonStyle(),
    secondaryButton: FooterButtonState = EncoreButtonDefaults.secondaryButtonStyle(),
    showSecondaryButton: Boolean = false,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider sits outside the padded, backgrounded Column, so it gets neither the surface
        // color nor the large side padding.
        EncoreHorizontalDivider()
        // The padding sets start, end and bottom but no top. The small spacer below supplies the
        // gap under the divider.
        Column(
            modifier =
                modifier
                    .background(EncoreTheme.colors.surface.base)
                    .padding(
                        start = EncoreTheme.spacing.large,
                        end = EncoreTheme.spacing.large,
                        bottom = EncoreTheme.spacing.extraLarge,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(height = EncoreTheme.spacing.small))
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = EncoreTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f with wrapContentWidth false makes the primary fill the Row when it is
                // alone. When the secondary sits beside it, each button takes half of the width
                // left after the medium gap.
                EncoreButton(
                    style = primaryButton.buttonStyle,
                    size = primaryButton.buttonSize,
                    modifier = Modifier.weight(weight = 1f),
                    text = primaryButton.labelText,
                    iconId = primaryButton.icon,
                    isDisabled = !primaryButton.enabled,
                    wrapContentWidth = false,
                    onClick = primaryButton.onClick,
                )

                // Side-by-side secondary button
                if (showSecondaryButton && !stacked) {
                    // This branch and the stacked one below need opposite values of stacked, so at
                    // most one secondary button is drawn.
                    EncoreButton(
                        style = secondaryButton.buttonStyle,
                        size = secondaryButton.buttonSize,
                        modifier = Modifier.weight(weight = 1f),
                        text = secondaryButton.labelText,
                        iconId = secondaryButton.icon,
                        isDisabled = !secondaryButton.enabled,
                        wrapContentWidth = false,
                        onClick = secondaryButton.onClick,
                    )
                }
            }

            // Secondary button below the primary one
            if (showSecondaryButton && stacked) {
                Spacer(modifier = Modifier.height(height = EncoreTheme.spacing.medium))
                // When stacked, the secondary button gets no weight and wraps its content, so
                // it keeps its own width instead of matching the primary.
                EncoreButton(
                    style = secondaryButton.buttonStyle,
                    size = secondaryButton.buttonSize,
                    text = secondaryButton.labelText,
                    iconId = secondaryButton.icon,
                    isDisabled = !secondaryButton.enabled,
                    wrapContentWidth = true,
                    onClick = secondaryButton.onClick,
                )
            }

            // The default empty text skips this block, including its large spacer, so no extra
            // space is left at the bottom.
            if (text.isNotEmpty()) {
                Spacer(modifier = Modifier.height(height = EncoreTheme.spacing.large))
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = EncoreTheme.colors.text.primary,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    style = EncoreTheme.typography.body,
                )
            }
        }
    }
}
