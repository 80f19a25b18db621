/*
 * Composables that draw header rows by filling the left, middle and right slots of an
 * EncoreActionRow. HeaderItemView picks an icon from the section title, falling back to a spacer
 * image from HeaderViewsSingletons, and can add a secondary button on the right.
 * HistoricTableHeaderView always uses the body spacer, stacks the title over an optional "since"
 * date, and sends a tap anywhere on the row to onEdit. Both use TitleText for the title line, and
 * SubText styles the date line.
 */
package app.valdalor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.employee.display.ActionTitleDisplayModel
import app.employee.display.HistoryHeaderModel
import app.encore.theme.EncoreTheme
import encore.buttons.ButtonStyle
import java.text.DateFormat
import resources.R

@Composable
fun HeaderItemView(
    item: ActionTitleDisplayModel,
    showButton: Boolean = false,
    onClick: () -> Unit = {},
) {
    // A title without a known icon gets the header spacer in its place, so the left slot is
    // never empty.
    val icon = titleIcon(item)
    val left = if (icon != null) {
        LeftActionRowConfig.Icon(icon)
    } else {
        LeftActionRowConfig.CustomImage(HeaderViewsSingletons.headerSpacer)
    }

    val mid = MiddleActionRowConfig.CustomComposeView(
        center = true,
        content = { TitleText(text = item.title) }
    )

    // The button appears only when showButton is true, and a null buttonText falls back to the
    // localized edit string. Because onClick defaults to a no-op, calling with showButton = true
    // and no onClick gives a button that does nothing.
    val right: ActionRowConfig2? = if (showButton) {
        ActionRowConfig2.Button(
            title = item.buttonText ?: stringResource(R.string.edit),
            onClick = onClick,
            type = ButtonStyle.Secondary,
        )
    } else {
        null
    }

    // Uses medium vertical padding, while the historic header uses small, so the two row types
    // have different heights.
    EncoreActionRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = EncoreTheme.spacing.medium),
        left = left,
        middle = mid,
        right = right,
    )
}

/**
 * Matches the exact English title text, so "Address" gets the location icon, but "address" or a
 * translated title returns null and the row shows the header spacer.
 */
private fun titleIcon(item: ActionTitleDisplayModel): Int? = when (item.title) {
    "Basic Information" -> R.drawable.ic_my_circle_large
    "Address" -> R.drawable.ic_location_large
    "Contact" -> R.drawable.ic_phone_symbol
    "Social Links" -> R.drawable.ic_sharedwith
    else -> null
}

@Composable
fun HistoricTableHeaderView(item: HistoryHeaderModel, onEdit: () -> Unit) {
    // The left slot is always the body spacer, never an icon; the whole row opens the editor.
    EncoreActionRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = EncoreTheme.spacing.small),
        left = LeftActionRowConfig.CustomImage(HeaderViewsSingletons.bodySpacer),
        middle = MiddleActionRowConfig.CustomComposeView(
            center = true,
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TitleText(text = item.title)
                    item.sinceDate?.let {
                        // The date is formatted in the default locale's medium style, and a new
                        // formatter is built on each recomposition. When sinceDate is null, the
                        // subtitle line is left out entirely.
                        val date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(it.time)
                        SubText(text = stringResource(R.string.employee_fields_since_date, date))
                    }
                }
            }
        ),
        right = ActionRowConfig2.Icon(),
        onClick = onEdit,
    )
}

@Composable
fun SubText(text: String) {
    // No line limit is set, so long text can wrap, unlike TitleText.
    Text(
        text = text,
        color = EncoreTheme.colors.text.secondary,
        fontWeight = FontWeight.Normal,
        style = EncoreTheme.typography.small,
    )
}

/**
 * Always kept to one line: text that doesn't fit is ellipsized instead of wrapping.
 */
@Composable
fun TitleText(text: String) {
    BasicText(
        text = text,
        style = EncoreTheme.typography.bold.copy(color = EncoreTheme.colors.text.primary),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
