/*
 * Builds an inbox tile for a timesheet group approval, moving a past-due marker out of the subject
 * and into an alert-colored label.
 */
package app.inbox.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.encore.theme.EncoreTheme
import app.inbox2.Inbox2Strings
import app.inbox2.ScaffoldColors
import com.syrero.android.models.inbox.TimesheetGroupInboxItem

@Composable
fun TimesheetApprovalInboxSectionItem(
    modifier: Modifier = Modifier,
    inboxItem: TimesheetGroupInboxItem,
    onItemClick: (TimesheetGroupInboxItem) -> Unit,
) {
    var subject = inboxItem.subject.orEmpty()
    val timeText: AnnotatedString = buildAnnotatedString {
        // Only the first occurrence of the marker is looked for; when it is absent, the subject
        // stays whole and timeText stays empty.
        val pastDueTextIndex = subject.indexOf("(past due)")
        if (pastDueTextIndex != -1) {
            // Drops the marker and everything after it, so "Week 12 (past due)" becomes "Week 12";
            // the builder runs at once, so the tile below gets the shortened subject.
            subject = subject.substring(0, pastDueTextIndex).trim()
            withStyle(SpanStyle(color = EncoreTheme.colors.text.alert)) {
                append(stringResource(Inbox2Strings.pastDue))
            }
        }
    }
    InboxItemBaseTile(
        modifier = modifier,
        inboxItem = inboxItem,
        onTileClick = { onItemClick(inboxItem) },
        iconRes = ScaffoldColors.timesheet,
        avatarUrl = null,
        requestText = AnnotatedString(stringResource(Inbox2Strings.timesheetApproval)),
        information = AnnotatedString(subject),
        additionalInformation = timeText,
    )
}
