package assessments.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.calendar2.CalendarUtils
import com.syrero.bamboo.R as Res
import app.encore.theme.EncoreTheme
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import app.components.actionrow.ActionRowConfig2 as ActionRowConfig
import app.components.actionrow.MiddleActionRowConfig.TextContent
import app.components.actionrow.EncoreActionRow
import java.util.Calendar

/**
 * Displays a row with the completion date and time, who completed it, the score,
 * and an optional "Edit" button.
 *
 * @param editDate The date and time of completion
 * @param completedBy Who completed it, if known
 * @param totalScore The score; only shown when greater than zero
 * @param canEdit Whether to show the "Edit" button (only when there is a score)
 * @param onEditDateClicked Callback when edit button is clicked
 */
@Composable
fun CompletedInfoRow(
    modifier: Modifier = Modifier,

    editDate: Calendar?,

    completedBy: String?,

    totalScore: Int?,

    canEdit: Boolean,

    onEditDateClicked: () -> Unit
) {
    // Null, zero and negative scores all become 0, which hides both the score text and the Edit
    // button.
    val validScore = if (totalScore != null && totalScore > 0) totalScore else 0
    // A null editDate still shows the completed message, with empty strings in both placeholders.
    val dateStr = editDate?.let { CalendarUtils.formatWeekday(it) } ?: ""
    val timeStr = editDate?.let { CalendarUtils.formatTimeOfDay(it) } ?: ""
    val dateTime = stringResource(
        Res.string.encore_assessment_completed_info_message,
        dateStr, timeStr
    )
    // A null completedBy gives an empty secondary line.
    val completedByText = if (completedBy != null) {
        stringResource(Res.string.encore_assessment_completed_by, completedBy)
    } else ""
    val scoreText = if (validScore > 0) {
        stringResource(Res.string.encore_assessment_score_prefix, validScore)
    } else ""

    val content = TextContent(
        primary = dateTime,
        primaryColor = EncoreTheme.colors.text.primary,
        secondary = completedByText,
        tertiary = scoreText,
        isPrimaryProminent = true,
    )

    // canEdit alone is not enough; a positive score is also required.
    val action = if (canEdit && validScore > 0) {
        ActionRowConfig.Button(
            title = stringResource(Res.string.encore_assessment_completed_info_edit),
            onClick = onEditDateClicked,
            size = ButtonSize.Small,
            type = ButtonStyle.Default,
        )
    } else null

    Column(
        modifier = Modifier,
    ) {
        // The caller's modifier goes to the row rather than the Column, with the vertical padding
        // added after it.
        EncoreActionRow(
            modifier = modifier.padding(vertical = EncoreTheme.spacing.xSmall),
            middle = content,
            right = action,
        )
    }
}
