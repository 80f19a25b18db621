/*
 * Shows a list of timesheet events as a vertical timeline inside a LazyColumn, with a spacer, one
 * row per event, then bottom padding. Each row has the event icon in a bordered circle and, for
 * every row except the last, a connector line down to the next row. Beside the icon are the event
 * title, the quoted note, the user, and the date text with an optional inline phone icon.
 * ChangeHistoryList hands its LazyListScope to addListItems, which adds the items in display
 * order.
 */
package changehistory

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrero.bamboodata.models.timeTracking.history.TimesheetEvent
import app.compose.images.IconSize
import app.compose.images.SizedImage
import rows.compose.ListItem
import app.compose.companyColor
import com.syrero.bamboo.R
import theme2.Dimens
import theme2.LocalColors
import ui.row.LeftConfig
import ui.row.MiddleConfig
import timetracking.clock.getEventDateText
import timetracking.clock.getEventIconResId
import timetracking.clock.getEventTitle
import timetracking.clock.shouldShowMobileIcon

/**
 * The date string is not shown itself; each row passes it to getEventDateText.
 */
@Composable
fun ChangeHistoryList(list: List<TimesheetEvent>, date: String) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        content = {
            addListItems(list, date, this)
        }
    )
}

/**
 * The order of the item calls is the on-screen order: the top gap, then the events in list order,
 * then the bottom gap.
 */
private fun addListItems(list: List<TimesheetEvent>, date: String, lazyColumn: LazyListScope) {
    lazyColumn.item(content = spacer())
    lazyColumn.items(list) { item ->
        val context = LocalContext.current
        val title = item.getEventTitle()

        val primary = title
        // When there is no note, secondary stays null; otherwise the note is wrapped in double
        // quotes, so Late start becomes "Late start".
        val secondary = item.note?.let {
            buildAnnotatedString {
                append("\"$it\"")
            }
        }
        // Unlike secondary, this is never null: a null or blank user gives an empty
        // AnnotatedString.
        val tertiary: AnnotatedString = buildAnnotatedString {
            val user = item.user
            if (!user.isNullOrBlank()) append(user)
        }
        val quaternary: AnnotatedString = buildAnnotatedString {
            append(item.getEventDateText(context, date))
            if (item.shouldShowMobileIcon()) {
                // This id only draws the icon because the inlineContent map below has an entry
                // under the same "mobileIcon" key.
                appendInlineContent("mobileIcon")
            }
        }
        // A 20sp by 20sp placeholder, centred on the text line, reserves room for the phone icon
        // inside the date text.
        val inlineContent = mapOf(
            "mobileIcon" to InlineTextContent(
                Placeholder(20.sp, 20.sp, PlaceholderVerticalAlign.Center),
                smartPhoneIcon()
            )
        )

        // list.last() cannot fail on an empty list here, because this lambda only runs for
        // existing items. The result decides whether the connector line is drawn.
        val isLast = list.last() == item
        // IntrinsicSize.Min gives the row a fixed height, which lets the fillMaxHeight column in
        // the left slot stretch to it. That way the connector line reaches the bottom edge of the
        // row.
        ListItem(modifier = Modifier.height(IntrinsicSize.Min),
            showDivider = false,
            leftConfig = LeftConfig.CustomImageCompose(content = {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        contentAlignment = Alignment.Center
                    ) {
                        // A 40dp circle outline; the centred outer Box lays the tinted icon on top
                        // of it.
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .border(2.dp, LocalColors.current.border, CircleShape)
                        )
                        SizedImage(
                            imageRes = item.getEventIconResId(),
                            size = IconSize.SMALL,
                            colorFilter = ColorFilter.tint(companyColor())
                        )
                    }
                    // Connector line down to the next event in the timeline
                    if (!isLast) {
                        VerticalDivider(thickness = 2.dp, color = LocalColors.current.border)
                    }
                }
            }),
            middleConfig = MiddleConfig.CustomCompose(
                primary = primary,
                secondary = secondary,
                tertiary = tertiary,
                quaternary = quaternary,
                inlineContentMap = inlineContent
            ),
            verticalPadding = 0.dp
        )
    }
    lazyColumn.item(content = bottomPadding())
}

/** The gap above the first event. */
private fun spacer(): @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(Dimens.spacer))
}

/** The gap below the last event. */
private fun bottomPadding(): @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(Dimens.Rows.bottomPadding))
}

/** The phone icon drawn after the date of an event recorded from the mobile app. */
private fun smartPhoneIcon(): @Composable (String) -> Unit = {
    SizedImage(
        imageRes = R.drawable.ic_smartphone,
        modifier = Modifier.fillMaxHeight(),
        colorFilter = ColorFilter.tint(LocalColors.current.icon)
    )
}
