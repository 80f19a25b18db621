/*
 * Shows a time-off request as a base tile. The requester's name and photo head the tile, the date
 * range plus end year comes next, and a line such as amount, unit and type comes last. Each
 * missing field turns into an empty string, so the tile is always given text.
 */
package app.inbox.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.activity.formatNumber
import app.dates.toYearString
import com.syrero.android.helpers.DateRangeFormatter
import com.syrero.android.models.inbox.TimeOffInboxItem
import kotlin.math.absoluteValue

@Composable
fun TimeOffInboxSectionItem(
    modifier: Modifier = Modifier,
    inboxItem: TimeOffInboxItem,
    onItemClick: (TimeOffInboxItem) -> Unit
) {
    val dateRangeText = DateRangeFormatter.formatDateRange(inboxItem.start, inboxItem.end)
    // Adds a comma and the end year after the range, and adds nothing when there is no end date.
    val endYearText = inboxItem.end?.toYearString()?.let { ", $it" } ?: ""
    val amountValue = inboxItem.amount
    val amountText = amountValue?.amount?.formatNumber() ?: ""
    // Because absoluteValue is checked, both 1 and -1 count as singular; 0.5 and 2 use the plural
    // form.
    val amountUnit = amountValue?.unit?.let { unit ->
        // Plural unit name unless the amount is exactly one
        unit.longName(inboxItem.amount?.amount?.absoluteValue != 1F) ?: ""
    } ?: ""
    val typeName = inboxItem.type?.name ?: ""
    // Trimming drops the leading space when there is no amount. For example, a null amount with
    // type "Vacation" gives "of Vacation".
    val body = "$amountText $amountUnit of $typeName".trim()

    InboxItemBaseTile(
        modifier = modifier,
        inboxItem = inboxItem,
        onTileClick = { onItemClick(inboxItem) },
        iconRes = -1,
        avatarUrl = inboxItem.person?.photoUrl,
        requestText = AnnotatedString(inboxItem.person?.displayName ?: ""),
        information = AnnotatedString(dateRangeText + endYearText),
        additionalInformation = AnnotatedString(body)
    )
}
