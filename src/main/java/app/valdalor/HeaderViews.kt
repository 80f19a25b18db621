package app.valdalor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.components.actionrow.ActionRowConfig
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.encoreActionRow
import app.dates.CalendarUtils
import app.di2.IconResIds
import app.di2.StringResIds
import app.employee.display.ActionTitleDisplayModel
import app.employee.display.HistoryHeaderModel
import app.encore.theme.EncoreFontSizeDefaults
import app.encore.theme.EncoreTheme
import encore.buttons.ButtonStyle

@Composable
fun HeaderItemView(
    item: ActionTitleDisplayModel,
    showButton: Boolean = false,
    onClick: () -> Unit = {},
) {
    // A title without a known icon gets the header spacer image in its place, so the left slot is
    // never empty.
    val left = when {
        title(item) != null -> ActionRowConfig.IconConfig(title(item)!!)
        else -> ActionRowConfig.CustomImageConfig(HeaderViewsSingletons.instance.getHeaderSpacer())
    }

    // Now define middle UI :
    val mid = MiddleActionRowConfig.CustomComposeView(
        center = true,
        content = { TitleText(text = item.title) }
    )

    // Without the button the right slot is null, so the row shows only the icon or spacer and the
    // centred title.
    val right: ActionRowConfig2? = if (showButton) {
        ActionRowConfig2.Button2(
            title = stringResource(StringResIds.headerButtonTitle),
            onClick = onClick,
            type = ButtonStyle.Default,
            iconRes = IconResIds.headerButtonIcon
        )
    } else {
        null
    }

    // Create the row:
    encoreActionRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = EncoreTheme.spacing.header),
        left = left,
        mid = mid,
        right = right,
    )
}

/**
 * Matches the exact, case-sensitive display title against a fixed set of section names. Any other
 * title, including a translated one, gets null and so no icon.
 */
private fun title(item: ActionTitleDisplayModel): Int? = when (item.title) {
    "Basic Information" -> IconResIds.basicInformationIcon
    "Address" -> IconResIds.addressIcon
    "Contact" -> IconResIds.contactIcon
    "Social Links" -> IconResIds.socialLinksIcon
    else -> null
}

@Composable
fun HistoricTableHeaderView(item: HistoryHeaderModel, onEdit: () -> Unit) {
    // The left slot is always the body spacer image, never an icon.
    encoreActionRow(

        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = EncoreTheme.spacing.historicHeader),
        left = ActionRowConfig.CustomImageConfig(image = HeaderViewsSingletons.instance.getBodySpacer()),
        mid = MiddleActionRowConfig.CustomComposeView(
            center = true,
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment =  Alignment.Start,
                ) {
                    TitleText(text = item.title)
                    // With no sinceDate the subtitle line is left out, and the column holds only
                    // the title.
                    item.sinceDate?.let {
                        SubText(text = stringResource(StringResIds.sinceDateLabel, CalendarUtils.formatMonthDay(it)))
                    }
                }
            }
        ),
        right = ActionRowConfig2.Icon2(),
        onEdit = onEdit
    )
}

@Composable
fun SubText(text: String) {
    Text(
        text = text,
        color = EncoreTheme.colors.text.subText,
        fontWeight = FontWeight.s.e(),
        style = EncoreTheme.fontSize.subText,
    )
}

/**
 * Always kept to one line: text that doesn't fit shrinks in steps from the title size down to the
 * minTitle size instead of wrapping.
 */
@Composable
fun TitleText(text: String) {
    BasicText(
        text = text,
        style = TextStyle(
            color = EncoreTheme.colors.text.title,
            fontSize = EncoreTheme.fontSize.title.l(),
            fontWeight = FontWeight.s.f(),
            fontFamily = EncoreFontSizeDefaults.getDefaultTextStyle(),
            lineHeight = EncoreTheme.fontSize.title.s(),
        ),
        maxLines = 1,
        autoSize = TextAutoSize.StepBased(
            minFontSize = EncoreTheme.fontSize.minTitle.l(),
            maxFontSize = EncoreTheme.fontSize.title.l()
        ),
    )
}
