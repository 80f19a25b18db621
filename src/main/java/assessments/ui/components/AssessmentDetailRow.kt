package assessments.ui.components

import app.components.actionrow.ActionRowConfig2.IconButton
import app.components.actionrow.MiddleActionRowConfig.TextContent
import app.components.actionrow.EncoreActionRow
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import encore.buttons.ButtonStyle
import com.syrero.android.models.performance.assessments.AssessmentOverview
import app.calendar2.CalendarUtils
import resources.R

/**
 * Renders one assessment as a tappable action row, where tapping the row and tapping its trailing
 * icon both call onRowClick.
 */
@Composable
fun AssessmentDetailRow(
    modifier: Modifier,
    assessmentOverview: AssessmentOverview,
    onRowClick: () -> Unit,
) {
    // A missing meta or flag counts as not impromptu.
    val isImpromptu = assessmentOverview.meta?.isImpromptu ?: false
    // Each date is formatted with CalendarUtils.formatMonthDay and stays null when meta or that
    // date is absent.
    val startDate =
        assessmentOverview.meta?.reviewPeriodStartDate?.let {
            CalendarUtils.formatMonthDay(it)
        }
    val endDate =
        assessmentOverview.meta?.reviewPeriodEndDate?.let {
            CalendarUtils.formatMonthDay(it)
        }
    // Impromptu assessments show only the start date; others show the full period when both dates exist
    val title =
        when {
            isImpromptu && !startDate.isNullOrBlank() -> startDate
            !isImpromptu && !startDate.isNullOrBlank() && !endDate.isNullOrBlank() ->
                stringResource(R.string.asr_date_default_format, startDate, endDate)
            // Fallbacks when no full period can be built: with no start date the end date is
            // shown, or an empty title if both are missing; with a start but no end, the start
            // date alone is shown.
            startDate.isNullOrBlank() -> if (!endDate.isNullOrBlank()) endDate else ""
            else -> startDate ?: ""
        }
    // The caller's modifier is applied to the wrapping Box, not to the row itself.
    Box(modifier = modifier) {
        // The secondary text falls back to an empty string when there is no configuration name.
        EncoreActionRow(
            middle =
            TextContent(
                primary = title,
                secondary = assessmentOverview.meta?.reviewCycleConfigurationName ?: ""
            ),
            right =
            IconButton(
                iconRes = R.drawable.ic_row_trailing_action,
                onClick = onRowClick,
                type = ButtonStyle.Secondary
            ),
            onClick = onRowClick,
        )
    }
}
