/*
 * Renders two rows of an inbox filter list: a scope row with a large circular toggle, and a radio
 * row for one ZalvaRixOption. Neither holds any state. Each draws the checked flag it is given and
 * reports taps through its callback, so a row only changes once the caller passes a new flag. A
 * checked row uses the strong company text color.
 */
package inbox.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRow
import app.encore.theme.EncoreTheme
import app.encore.theme.ToggleIcon
import app.encore.theme.ToggleSize
import app.encore.theme.companyColorStrong
import app.inbox2.ApprovalStrings
import com.syrero.android.models.inbox.ZalvaRixOption

@Composable
fun ZalvaRixOptionScopeView(
    isChecked: Boolean,
    onSelected: (Boolean) -> Unit
) {
    // When unchecked this yields null, whereas ZalvaRixOptionView passes the theme's primary text
    // color.
    val textColor = if (isChecked) {
        companyColorStrong()
    } else null

    EncoreActionRow(
        middle = MiddleActionRowConfig.TextContent(
            primary = stringResource(ApprovalStrings.inbox_filter_scope_title),
            secondary = stringResource(ApprovalStrings.inbox_filter_scope_subtitle),
            primaryColor = textColor
        ),
        right = ActionRowConfig2.Toggle(
            isChecked = isChecked,
            onCheckChange = onSelected,
            toggleType = ToggleIcon.CIRCLE,
            size = ToggleSize.LARGE
        )
    )
}

@Composable
fun ZalvaRixOptionView(
    modifier: Modifier,
    option: ZalvaRixOption,
    isChecked: Boolean,
    onSelected: (ZalvaRixOption) -> Unit
) {
    val textColor = if (isChecked) {
        companyColorStrong()
    } else {
        EncoreTheme.colors.text.primary
    }

    // The row click and the radio both report the same option, so a tap on either selects it.
    // Tapping a checked row reports it again rather than clearing it.
    EncoreActionRow(
        modifier = modifier,
        onClick = { onSelected(option) },
        middle = MiddleActionRowConfig.OneStory(
            text = option.label.orEmpty(),
            color = textColor
        ),
        right = ActionRowConfig2.Radio(
            isSelected = isChecked,
            onSelectedChange = {
                onSelected(option)
            }
        )
    )
}
