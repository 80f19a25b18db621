/*
 * Lays out the top app bar as one full-width row: a leading area holding an optional icon and the
 * title, and a trailing area with up to two buttons. Colors, spacing and type sizes come from
 * EncoreTheme, and colors set in the state override the theme's where they are not null.
 */
package app.topappbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import app.encore.theme.defaultFontFamily
import encore.components.images.EncoreIcon

@Composable
fun EncoreTopAppBar(state: EncoreTopAppBarState) {
    // SpaceBetween pushes the trailing buttons to the end; the leading row's weight(1f) gives it
    // only the width left once the trailing buttons are measured, and that width is what the
    // title's auto-size shrinks to fit.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(EncoreTheme.colors.background.appBar)
                .padding(EncoreTheme.spacing.barPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Leading area
        Row(
            modifier = Modifier.weight(1f).padding(vertical = EncoreTheme.spacing.compactGap),
            horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.itemGap),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Leading icon, clickable without a ripple indication
            if (state.leftIconResId != null) {
                // The icon is 20 dp square and falls back to companyColorStrong when leftIconColor
                // is null; remember keeps one interaction source across recompositions while the
                // icon stays present.
                EncoreIcon(
                    iconRes = state.leftIconResId,
                    modifier =
                        Modifier
                            .size(20.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = state.onClickLeftIcon,
                            ),
                    color = state.leftIconColor ?: companyColorStrong(),
                )
            }

            // Title, shrinking from the title size down to the minimum size to fit one line
            BasicText(
                text = state.title ?: "",
                style =
                    TextStyle(
                        color = state.titleColor ?: EncoreTheme.colors.text.title,
                        fontSize = EncoreTheme.typography.title.fontSize,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = defaultFontFamily,
                        lineHeight = EncoreTheme.typography.title.lineHeight,
                    ),
                maxLines = 1,
                autoSize =
                    TextAutoSize.StepBased(
                        minFontSize = EncoreTheme.typography.titleMinimum.fontSize,
                        maxFontSize = EncoreTheme.typography.title.fontSize,
                    ),
            )
        }

        // Trailing buttons
        Row(
            modifier = Modifier.padding(start = EncoreTheme.spacing.itemGap),
            horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.compactGap),
        ) {
            // Buttons are drawn only when isVisible is true, and both presets default it to false,
            // so a state built without custom buttons shows an empty trailing row.
            if (state.primaryButton.isVisible) {
                EncoreTopAppBarButton(buttonState = state.primaryButton)
            }

            // The secondary button follows the primary, separated by the compact gap.
            if (state.secondaryButton.isVisible) {
                EncoreTopAppBarButton(buttonState = state.secondaryButton)
            }
        }
    }
}
