/*
 * Builds the inbox tile for a feedback request from the target employee's avatar, a localized
 * title that names that employee, and the due date. The third text line is left empty.
 */
package app.inbox.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.dates.formatAccDueDate
import app.resources.R
import com.syrero.android.models.inbox.FeedbackInboxItem

@Composable
fun FeedbackInboxSectionItem(
    modifier: Modifier = Modifier,
    inboxItem: FeedbackInboxItem,
    onItemClick: (FeedbackInboxItem) -> Unit,
) {
    // If the due date or its time is null, the information line is empty. A missing display name
    // is put into the title string as an empty string.
    InboxItemBaseTile(
        modifier = modifier,
        onTileClick = { onItemClick(inboxItem) },
        iconRes = -1, // Use avatar for feedback items
        avatarUrl = inboxItem.targetEmployee?.photoUrl,
        requestText = AnnotatedString(stringResource(
            R.string.inbox_request_feedback_about_title,
            inboxItem.targetEmployee?.displayName ?: ""
        )),
        information = AnnotatedString(inboxItem.dueDate?.time?.formatAccDueDate ?: ""),
        additionalInformation = AnnotatedString(""),
        inboxItem = inboxItem
    )
}
