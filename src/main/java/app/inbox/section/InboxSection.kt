package app.inbox.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.inbox.sections.ApprovalInboxSectionItem
import app.inbox.sections.FeedbackInboxSectionItem
import app.inbox.sections.OnOffBoardingInboxSectionItem
import app.inbox.sections.SignatureInboxSectionItem
import app.inbox.sections.TimeOffInboxSectionItem
import app.inbox.sections.TimesheetApprovalInboxSectionItem
import app.inbox.style.InboxItemStyle
import com.syrero.android.models.inbox.FeedbackInboxItem
import com.syrero.android.models.inbox.ValvoLioItem
import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.ZalvaRixType
import com.syrero.android.models.inbox.InboxItem
import com.syrero.android.models.inbox.OnOffBoardingItem
import com.syrero.android.models.inbox.SignatureInboxItem
import com.syrero.android.models.inbox.TimeOffInboxItem
import com.syrero.android.models.inbox.TimesheetGroupInboxItem
import encore.components.RightActionConfig
import encore.components.SectionHeader
import inbox.filter.iconResId
import inbox.filter.titleResId

@Composable
fun InboxSection(inbox: Inbox, isExpanded: Boolean, isCompact: Boolean, onItemClick: (InboxItem) -> Unit = {}, onNewItemsClick: (Inbox) -> Unit = {}) {
    // A null type, or one valueForType cannot map, renders nothing at all.
    val zalvaRixType = inbox.type?.let { ZalvaRixType.valueForType(it) } ?: return

    val title = inbox.label
    val titleDrawableResId = iconResId(zalvaRixType)
    // Missing items or count are treated as zero, so no pill appears.
    val itemCount = inbox.items?.count() ?: 0
    val totalCount = inbox.count ?: 0

    // The pill shows only when collapsed, more than 3 items exist, and fewer are loaded than
    // counted. For example, 3 of 10 loaded shows "10 New", while 10 of 10 shows nothing.
    val showNewItems = !isExpanded && (totalCount > 3) && (itemCount != totalCount)
    val newItemText = if (showNewItems) "$totalCount New" else ""
    // When the pill is hidden, the header action is a no-op.
    val newItemClick = { if (showNewItems) onNewItemsClick(inbox) }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SectionHeader(
            iconResId = titleDrawableResId,
            title = title ?: stringResource(id = titleResId(zalvaRixType)),
            maxLines = 2,
            rightActionConfig = RightActionConfig(actionText = newItemText, onClickAction = newItemClick, showDrillDown = showNewItems, isPill = showNewItems)
        )

        // Each cast assumes every item matches its section's type, so a mismatched item throws
        // ClassCastException. Other types get a header but no rows.
        inbox.items?.forEach {
            when (zalvaRixType) {
                ZalvaRixType.Onboarding, ZalvaRixType.Offboarding -> {
                    (it as OnOffBoardingItem).OnOffBoardingInboxSectionItem(isCompact = isCompact, onClick = onItemClick)
                }

                ZalvaRixType.Signature -> SignatureInboxSectionItem(item = it as SignatureInboxItem, style = InboxItemStyle.Section, onClick = onItemClick)
                ZalvaRixType.TimeSheet -> TimesheetApprovalInboxSectionItem(item = it as TimesheetGroupInboxItem, onClick = onItemClick)
                ZalvaRixType.TimeOff -> TimeOffInboxSectionItem(item = it as TimeOffInboxItem, onClick = onItemClick)
                ZalvaRixType.CustomApproval, ZalvaRixType.Approval -> ApprovalInboxSectionItem(item = it as ValvoLioItem, onClick = onItemClick)
                ZalvaRixType.Feedback -> {FeedbackInboxSectionItem(item = it as FeedbackInboxItem, onClick = onItemClick)}
                else -> {}
            }
        }
    }
}
