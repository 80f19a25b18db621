/*
 * Shows a signature request as a base tile. The file name is the title, and a subtitle resource is
 * filled with the requester's name and the creation date. The caller's placeholder icon stands in
 * for an avatar. Tapping returns the item through onItemClick.
 */
package app.inbox.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.dates.formatMonthDay
import app.resources.R
import com.syrero.android.models.inbox.SignatureInboxItem

@Composable
fun SignatureInboxSectionItem(
    modifier: Modifier = Modifier,
    inboxItem: SignatureInboxItem,
    placeholderRes: Int,
    onItemClick: (SignatureInboxItem) -> Unit
) {
    val title = inboxItem.fileName.orEmpty()
    val requester = inboxItem.person?.displayName.orEmpty()
    // A missing creation date gives an empty string, so the subtitle still formats.
    val createdDate = inboxItem.createdDate?.let { it.formatMonthDay() }.orEmpty()
    // The requester and date fill the resource's two arguments in that order.
    val body = stringResource(R.string.signature_request_subtitle, requester, createdDate)

    InboxItemBaseTile(
        modifier = modifier,
        inboxItem = inboxItem,
        onTileClick = { onItemClick(inboxItem) },
        iconRes = placeholderRes,
        avatarUrl = null,
        requestText = AnnotatedString(title),
        information = AnnotatedString(body),
        additionalInformation = AnnotatedString("")
    )
}
