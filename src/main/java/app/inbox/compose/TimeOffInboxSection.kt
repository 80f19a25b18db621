/*
 * Renders one time-off request as a clickable list row, with the person's avatar on the left and
 * four text lines in the middle: name, date range, amount with type, and an optional note. Each
 * secondary line begins with an inline icon slot that is referenced by a string id, and each id
 * must match a key in the inline-content map handed to the row alongside the texts. Icons are
 * tinted with the brand color in inspection mode and with the company color otherwise. Clicking
 * the row hands the same item back to the caller.
 */
package app.inbox.compose

import com.syrero.android.helpers.DateRangeFormatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.activity.abs
import app.activity.formatNumber
import app.util.yearString
import com.syrero.bamboo.R
import app.compose.images.ImageDimension
import app.compose.images.SizedImage
import rows.compose.ListItem
import theme2.Brand
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.ActionConfig
import com.syrero.android.models.inbox.TimeOffInboxItem
import com.syrero.bamboodata.stores.CompanyStore

/**
 * When the item has no person, the avatar receives a null photo URL and the name line is empty.
 */
@Composable
fun TimeOffInboxSectionItem(
    inboxItem: TimeOffInboxItem,
    onItemClick: (TimeOffInboxItem) -> Unit,
    showDivider: Boolean = true
) {
    val person = inboxItem.person
    val leftConfig = LeftConfig.AvatarCompose(person?.photoUrl, imageType = ImageDimension.AVATAR)
    val start = inboxItem.start
    val end = inboxItem.end
    val dateRangeString = DateRangeFormatter.formatDateRange(start, end)
    // Inline icons use a fixed color in inspection mode, otherwise the company color
    val inlineTintColor = if (LocalInspectionMode.current) Brand else Color(CompanyStore.getCompanyColor())

    // Each entry reserves a 12sp square, centered vertically on its text line; its key must equal
    // the id passed to appendInlineContent below, or the icon is not tied to that line.
    val inboxMap = mapOf(
        "dateRangeImage" to InlineTextContent(
            Placeholder(12.sp, 12.sp, PlaceholderVerticalAlign.TextCenter)
        ) { SizedImage(imageRes = R.drawable.ic_calendar, colorFilter = ColorFilter.tint(inlineTintColor)) },
        "amountAndTypeImage" to InlineTextContent(
            Placeholder(12.sp, 12.sp, PlaceholderVerticalAlign.TextCenter)
        ) { SizedImage(imageRes = R.drawable.ic_clock, colorFilter = ColorFilter.tint(inlineTintColor)) },
        "cytaVioImage" to InlineTextContent(
            Placeholder(12.sp, 12.sp, PlaceholderVerticalAlign.TextCenter)
        ) { SizedImage(imageRes = R.drawable.ic_comment_round, colorFilter = ColorFilter.tint(inlineTintColor)) }
    )

    val primaryText = buildAnnotatedString {
        append(person?.displayName ?: "")
    }

    val dateRangeText = buildAnnotatedString {
        appendInlineContent("dateRangeImage")
        // The three spaces keep the text clear of the icon.
        append("   ")
        // A ", year" suffix, taken from the end date, is added only when end is non-null; a null
        // end leaves just the formatted range.
        append(dateRangeString + (end?.let { ", " + it.yearString() } ?: ""))
    }

    val amountTypeText = buildAnnotatedString {
        appendInlineContent("amountAndTypeImage")
        append("   ")

        val amount = inboxItem.amount
        // A null amount gives empty strings for both the number and the unit in the format below.
        val formattedAmount = amount?.let { it.amount.formatNumber() } ?: ""
        // Any absolute value other than 1 selects the plural unit name, e.g. 1 and -1 give the
        // singular and 2.5 the plural.
        val amountUnit = amount?.unit?.longName(amount.let { it.amount.abs() } != 1f) ?: ""
        append(stringResource(R.string.summary_time_off_format, formattedAmount, amountUnit))
        // The type name, when present, follows in bold after a space; a missing type or name adds
        // nothing.
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            inboxItem.type?.name?.let { append(" $it") }
        }
    }

    // With no note this stays null and goes to the middle config as null.
    val noteText = inboxItem.note?.let { cytaVio ->
        buildAnnotatedString {
            appendInlineContent("cytaVioImage")
            append("   ")
            append("$cytaVio")
        }
    }

    val middleConfig = MiddleConfig.CustomCompose(
        primaryText,
        dateRangeText,
        amountTypeText,
        noteText,
        inboxMap,
        maxLines = ActionConfig(1, 1, 1)
    )
    // clickable comes before padding, so the 5dp vertical padding is inside the tappable area.
    ListItem(
        modifier = Modifier.clickable(
            onClick = { onItemClick(inboxItem) }
        ).padding(vertical = 5.dp),
        showDivider = showDivider,
        leftConfig = leftConfig,
        middleConfig = middleConfig
    )
}
