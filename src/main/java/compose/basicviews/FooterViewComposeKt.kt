/*
 * Draws a full-width footer bar that lays out two button slots either side by side or stacked,
 * followed by an optional extra slot. A non-null config drives the layout from its own buttons and
 * flags; otherwise the slot lambdas and the stacked flag are used. Both paths end with a spacer of
 * item-spacing height, inside a padded, left-aligned column over the background colour.
 */
package compose.basicviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme2.Dimens
import theme2.NotificationSource
import theme2.getLocalColors

/**
 * When config is non-null, firstSlot, lastSlot, afterSlot and stacked are all ignored;
 * backgroundColor applies in both cases.
 */
@Composable
fun FooterView(
    firstSlot: @Composable () -> Unit = {},
    lastSlot: @Composable () -> Unit = {},
    afterSlot: @Composable () -> Unit = {},
    config: FooterViewComposeConfig? = null,
    backgroundColor: Color = getLocalColors().current.footerBackground,
    stacked: Boolean = false,
    modifier: Modifier = Modifier
) {
    NotificationSource.Container {
        Box(
            modifier = modifier
                .background(color = backgroundColor)
                .wrapContentHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Content sits 16dp in from the sides and 18dp from the top and bottom, and is
            // left-aligned whenever the buttons are stacked.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp, vertical = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (config != null) {
                    // Stacked layout puts the primary button above the secondary one, separated by
                    // item spacing.
                    if (config.stackButtons) {
                        config.primaryButton()
                        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
                        config.secondaryButton()
                    } else {
                        // With spaceBetween the primary button hugs the start and the secondary
                        // the end; otherwise both are packed at the end, primary first.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = if (config.spaceBetween) Arrangement.SpaceBetween else Arrangement.End
                        ) {
                            config.primaryButton()
                            // This is a horizontal gap only; its zero height adds nothing to the
                            // row's height.
                            Spacer(modifier = Modifier.size(width = 10.dp, height = 0.dp))
                            config.secondaryButton()
                        }
                    }
                    // A null descriptionLabel is simply skipped; the spacer below is still added.
                    config.descriptionLabel?.invoke()
                    Spacer(modifier = Modifier.height(Dimens.itemSpacing))
                } else {
                    if (stacked) {
                        firstSlot()
                        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
                        lastSlot()
                    } else {
                        // Unlike the config path, the unstacked slots always pack to the end, with
                        // no space-between option.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            firstSlot()
                            Spacer(modifier = Modifier.size(width = 10.dp, height = 0.dp))
                            lastSlot()
                        }
                    }
                    afterSlot()
                    Spacer(modifier = Modifier.height(Dimens.itemSpacing))
                }
            }
        }
    }
}
