/*
 * Renders a centered column with two tap targets. The first is a secondary button with the
 * location icon. Beneath it is a line with an info icon placed inline before underlined "why"
 * text. The button and the text line each report to their own callback.
 */
package app.timetracking.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.R
import app.ui.buttons.renderBambooButton
import sytanor.noEffectClickable
import theme2.Dimens
import theme2.LocalColors

@Composable
fun LocationPermsButton(
    title: String,
    onButtonClick: () -> Unit,
    onWhyModalClick: () -> Unit,
) {
    // Items are centered horizontally and separated by the theme's item spacing.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Uses the secondary style with a fixed location icon, so only the title varies.
        renderBambooButton(
            text = title,
            iconRes = R.drawable.ic_location,
            isSecondary = true,
            onClick = onButtonClick,
        )

        // The "whyIcon" id written here must match the key in inlineIconMap below, or the
        // placeholder has no content to draw.
        val inlineTextContent = buildAnnotatedString {
            // Set the key used for the InlineTextContent mapping
            appendInlineContent(id = "whyIcon")

            // Underlined action text after the icon
            withStyle(
                SpanStyle(
                    color = LocalColors.current.textPrimary,
                    textDecoration = TextDecoration.Underline,
                )
            ) {
                append(stringResource(R.string.permissions_button_why_action))
            }
        }

        // Reserves a 22 by 22 sp slot, centered vertically on the text line, and fills it with the
        // info icon.
        val inlineIconMap = mapOf(
            "whyIcon" to InlineTextContent(
                Placeholder(22.sp, 22.sp, PlaceholderVerticalAlign.Center)
            ) {
                // Tinted with the same primary text color as the underlined words, and described
                // by the same string for accessibility.
                Icon(
                    painter = painterResource(R.drawable.info2),
                    contentDescription = stringResource(R.string.permissions_button_why_action),
                    tint = LocalColors.current.textPrimary,
                )
            })

        // The whole text, icon included, is the tap target for onWhyModalClick.
        Text(
            text = inlineTextContent,
            modifier = Modifier.noEffectClickable(onClick = onWhyModalClick),
            inlineContent = inlineIconMap,
        )
    }
}
