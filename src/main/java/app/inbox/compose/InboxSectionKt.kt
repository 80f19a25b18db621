/*
 * Renders one inbox group as a header, then each loaded item drawn by the row composable for its
 * kind, then an optional row that opens the full list. The group's type string is mapped to a
 * ZalvaRixType, which picks the header icon, the fallback title and the row kind. Each item is
 * cast to the model class that its row expects. Item clicks and the full-list click go back to the
 * caller through separate callbacks.
 */
package app.inbox.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrero.bamboo.R
import com.syrero.android.models.inbox.FeedbackInboxItem
import com.syrero.android.models.inbox.ValvoLioItem
import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.ZalvaRixType
import com.syrero.android.models.inbox.InboxItem
import com.syrero.android.models.inbox.OnOffBoardingItem
import com.syrero.android.models.inbox.SignatureInboxItem
import com.syrero.android.models.inbox.TimeOffInboxItem
import com.syrero.android.models.inbox.TimesheetGroupInboxItem
import com.syrero.bamboodata.stores.CompanyStore
import compose.basicviews.HeaderView
import inbox.filter.iconResId
import inbox.filter.titleResId
import theme2.Brand
import ui.row.MiddleConfig
import ui.row.RightConfig
import rows.compose.ListItem

@Composable
fun InboxSection(
    inbox: Inbox,
    isExpanded: Boolean,
    showActions: Boolean,
    onItemClick: (InboxItem) -> Unit = {},
    onInboxClick: (Inbox) -> Unit = {}
) {

    // Nothing is drawn when the inbox has no type or its type maps to no known ZalvaRixType,
    // because the early return happens before any UI is emitted.
    val filterType = ZalvaRixType.valueForType(inbox.type ?: return) ?: return

    val label = inbox.label
    val drawable = filterType.iconResId()
    // Previews in inspection mode use the fixed Brand colour instead of the company colour read
    // from CompanyStore.
    val color = if (LocalInspectionMode.current) Brand else Color(CompanyStore.getCompanyColor())
    // The inbox's own label takes priority, and the type's default title string is used only when
    // that label is null.
    val headerText = label ?: stringResource(filterType.titleResId())

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderView(
            headerText,
            modifier = Modifier.padding(vertical = 10.dp),
            iconRes = drawable,
            color = color,
            maxLines = 2
        )
        val totalCount = inbox.count ?: 0
        val items = inbox.items
        if (items != null) {
            items.forEachIndexed { i, item ->
                // The last row only drops its divider when no "show all" row follows
                val showDivider = !(i == items.size - 1 && totalCount <= 3)
                when (filterType) {
                    // A cast throws ClassCastException if an item's class does not match its
                    // group's type, and types outside these branches draw no rows.
                    ZalvaRixType.Approval, ZalvaRixType.CustomApproval -> ApprovalInboxSectionItem(item = item as ValvoLioItem, onItemClick = onItemClick, showDivider = showDivider )
                    ZalvaRixType.Feedback -> FeedbackInboxSectionItem(item = item as FeedbackInboxItem, onItemClick = onItemClick, showDivider = showDivider)
                    ZalvaRixType.Onboarding,ZalvaRixType.Offboarding -> OnOffboardingInboxSectionItem(item = item as OnOffBoardingItem, showAssignee = showActions, onItemClick = onItemClick, showDivider = showDivider)
                    ZalvaRixType.Signature -> SignatureInboxSectionItem(item = item as SignatureInboxItem, iconResId = drawable, onItemClick = onItemClick, showDivider = showDivider)
                    ZalvaRixType.TimeSheet -> TimesheetInboxSectionItem(inboxItem = item as TimesheetGroupInboxItem, onItemClick = onItemClick, showDivider = showDivider)
                    ZalvaRixType.TimeOff -> TimeOffInboxSectionItem(inboxItem = item as TimeOffInboxItem, onItemClick = onItemClick, showDivider = showDivider)
                    else -> {}
                }
            }
        }

        inbox.count?.let {
            val numShowingCount = inbox.items?.size ?: 0

            // The show-all row appears only when collapsed, the count is above 3 and not every
            // counted item is loaded; for example, a count of 10 with 3 items shows it, and a
            // count of 3 never does.
            if (!isExpanded && it > 3 && numShowingCount != it) {
                val label = stringResource(id = R.string.full_list_showing_count, it, inbox.label ?: "")

                ListItem(
                    modifier = Modifier
                        .clickable {
                            onInboxClick(inbox)
                        }
                        .padding(top = 10.dp, bottom = 15.dp),
                    showDivider = false,
                    middleConfig = MiddleConfig.StandardCompose(
                        primary = label,

                        ),
                    rightConfig = RightConfig.VectorImageComposeConfig(
                        iconResId = R.drawable.arrow_right
                    )
                )
            }
        }
    }
}
