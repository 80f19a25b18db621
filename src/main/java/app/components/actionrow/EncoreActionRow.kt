/*
 * Lays out a row of up to three optional slots (left, middle and right), either as a plain list
 * row or as a bordered, rounded card. Both public composables wrap a Column that responds to taps
 * only when onClick is given and that merges its children's semantics into one node. They then
 * hand slot layout to ActionRowContent, which groups left and middle in a weighted inner row. Each
 * slot sits in a full-height Box aligned by its config, so slots of different heights line up
 * against the tallest one.
 */
package app.components.actionrow

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import app.encore.theme.EncoreTheme
import components.divider.DividerStyle
import components.divider.EncoreHorizontalDivider

@Composable
fun EncoreActionRow(
    modifier: Modifier = Modifier,
    left: LeftActionRowConfig? = null,
    middle: MiddleActionRowConfig? = null,
    right: ActionRowConfig2? = null,
    compact: Boolean = false,
    showDivider: Boolean = false,
    showIndication: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Remembered so the same interaction source is kept across recompositions and shared with
    // clickable.
    val interactionSource = remember { MutableInteractionSource() }
    // With showIndication false the indication is null, so a tap still runs onClick but draws no
    // ripple.
    val indication = if (showIndication) ripple() else null

    // clickable is enabled only when onClick is non-null, so rows without a handler ignore taps.
    // The empty merging semantics block makes accessibility services read the whole row as one
    // element.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = { onClick?.invoke() },
                enabled = onClick != null,
            )
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(if (compact) EncoreTheme.spacing.medium else EncoreTheme.spacing.small),
        horizontalAlignment = Alignment.Start,
    ) {
        // A compact row gets medium top padding and medium spacing above the divider; otherwise it
        // gets extraSmall padding and small spacing. IntrinsicSize.Min makes the row as tall as
        // its tallest slot, which gives the slots' fillMaxHeight a finite height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = if (compact) EncoreTheme.spacing.medium else EncoreTheme.spacing.extraSmall,
                    end = EncoreTheme.spacing.extraSmall,
                )
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ActionRowContent(
                left = left,
                middle = middle,
                right = right,
            )
        }

        // Only the plain row offers a divider; the card has no such option.
        if (showDivider) {
            EncoreHorizontalDivider(style = DividerStyle.Row)
        }
    }
}

@Composable
fun EncoreActionRowCard(
    modifier: Modifier = Modifier,
    left: LeftActionRowConfig? = null,
    middle: MiddleActionRowConfig? = null,
    right: ActionRowConfig2? = null,
    compact: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val interactionSource = remember { MutableInteractionSource() }

    // Background, border and clip share one medium rounded shape. Clip comes before clickable so
    // the always-on ripple stays inside the rounded corners. Padding comes last, so it sits inside
    // the tappable, bordered area.
    Column(
        modifier = modifier
            .background(EncoreTheme.colors.surface.primary, RoundedCornerShape(EncoreTheme.borderRadius.medium))
            .border(
                width = EncoreTheme.border.width,
                color = EncoreTheme.colors.border.primary,
                shape = RoundedCornerShape(EncoreTheme.borderRadius.medium),
            )
            .clip(RoundedCornerShape(EncoreTheme.borderRadius.medium))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = { onClick?.invoke() },
                enabled = onClick != null,
            )
            .semantics(mergeDescendants = true) {}
            .padding(
                horizontal = EncoreTheme.spacing.extraSmall,
                vertical = if (compact) EncoreTheme.spacing.medium else EncoreTheme.spacing.extraSmall,
            ),
        verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ActionRowContent(
                left = left,
                middle = middle,
                right = right,
            )
        }
    }
}

@Composable
private fun RowScope.ActionRowContent(
    left: LeftActionRowConfig?,
    middle: MiddleActionRowConfig?,
    right: ActionRowConfig2?,
) {
    // weight(1f) gives the left and middle group all the width that remains once the unweighted
    // right view is measured.
    Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        left?.let { LeftView(it) }
        middle?.let { MiddleView(it) }
    }
    // The right view sits outside the weighted row so it keeps its own width
    right?.let { RightView(it) }
}

@Composable
private fun LeftView(left: LeftActionRowConfig) {
    // fillMaxHeight takes the parent row's intrinsic minimum height. shouldCenter then chooses
    // between vertical centering and top-start placement within it.
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = if (left.shouldCenter) Alignment.Center else Alignment.TopStart,
    ) {
        left.CreateComposeView(Modifier)
    }
}

@Composable
private fun MiddleView(middle: MiddleActionRowConfig) {
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = when {
            // A OneStory middle config is centered even when its shouldCenter flag is false.
            middle.shouldCenter || middle is MiddleActionRowConfig.OneStory -> Alignment.Center
            else -> Alignment.TopStart
        },
    ) {
        middle.CreateComposeView(Modifier)
    }
}

@Composable
private fun RightView(right: ActionRowConfig2) {
    // Aligned like the left slot, but because it sits outside the weighted row it appears at the
    // trailing edge.
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = if (right.shouldCenter) Alignment.Center else Alignment.TopStart,
    ) {
        right.CreateComposeView(Modifier)
    }
}
