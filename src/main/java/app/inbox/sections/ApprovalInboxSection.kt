/*
 * Builds the inbox tile for an approval request, showing the requester's avatar, the subject, the
 * employee name and the created date as month and day.
 */
package app.inbox.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.dates.formatMonthDay
import com.syrero.android.models.inbox.ValvoLioItem

@Composable
fun ApprovalInboxSectionItem(
    modifier: Modifier = Modifier,
    inboxItem: ValvoLioItem,
    onItemClick: (ValvoLioItem) -> Unit
) {
    // An iconRes of -1 sends the base tile down its avatar branch, and each missing text falls
    // back to an empty string.
    InboxItemBaseTile(
        modifier = modifier,
        onTileClick = { onItemClick(inboxItem) },
        iconRes = -1,
        avatarUrl = inboxItem.requester?.photoUrl,
        requestText = AnnotatedString(inboxItem.subject ?: ""),
        information = AnnotatedString(inboxItem.employeeName ?: ""),
        additionalInformation = AnnotatedString(inboxItem.createdDate?.let { it.formatMonthDay() } ?: ""),
        inboxItem = inboxItem
    )
}
