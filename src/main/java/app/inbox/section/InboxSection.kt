/*
 * Renders one inbox section as a Compose column: a header with the section's icon and title, then
 * one row per item. The row composable is chosen by the inbox's type. Each item is cast to the
 * model class that matches that type, so an item of another class makes the cast throw. The
 * header's "New" pill and its click handler share one flag, computed from the expanded state and
 * the two counts.
 */
package app.inbox.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.inbox.sections.ApprovalInboxSectionItem
import app.inbox.sections.FeedbackInboxSectionItem
import app.inbox.sections.OnOffboardingInboxSectionItem
import app.inbox.sections.SignatureInboxSectionItem
import app.inbox.sections.TimeOffInboxSectionItem
import app.inbox.sections.TimesheetApprovalInboxSectionItem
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
import encore.components.SectionHeaderView
import inbox.filter.iconResId
import inbox.filter.titleResId

@Composable
fun InboxSection(inbox: Inbox, isExpanded: Boolean, isCompact: Boolean, onItemClick: (InboxItem) -> Unit = {}, onNewItemsClick: (Inbox) -> Unit = {}) {
    // If the inbox has no type, or its mapping yields null, the function returns before composing
    // anything.
    val zalvaRixType = inbox.type?.let { ZalvaRixType.valueForType(it) } ?: return

    val title = inbox.label
    val titleDrawableResId = zalvaRixType.iconResId()
    val itemCount = inbox.items?.count() ?: 0
    val totalCount = inbox.count ?: 0

    // The pill shows only when the section is collapsed, the total count exceeds 3 and not every
    // item is loaded. For example, 5 total with 3 loaded shows "5 New", while 3 total or 5 of 5
    // loaded hides it.
    val showNewItems = !isExpanded && (totalCount > 3) && (itemCount != totalCount)
    val newItemText = if (showNewItems) "$totalCount New" else ""
    // The flag is checked again here, so a click does nothing while the pill is hidden.
    val newItemClick = { if (showNewItems) onNewItemsClick(inbox) }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SectionHeaderView(
            icon = titleDrawableResId,
            sectionText = title ?: stringResource(id = zalvaRixType.titleResId()),
            maxLines = 2,
            rightActionConfig = RightActionConfig(actionText = newItemText, onClickAction = newItemClick, showDrillDown = showNewItems, isPill = showNewItems)
        )

        // When items is null, only the header is shown.
        inbox.items?.forEach {
            // Types with no branch here render no row.
            when (zalvaRixType) {
                ZalvaRixType.Onboarding, ZalvaRixType.Offboarding -> {
                    // The compact layout hides the assigned user.
                    OnOffboardingInboxSectionItem(inboxItem = it as OnOffBoardingItem, showAssignedUser = !isCompact, onItemClick = onItemClick)
                }

                // Signature rows reuse the section icon as their image placeholder.
                ZalvaRixType.Signature -> SignatureInboxSectionItem(inboxItem = it as SignatureInboxItem, placeholderRes = titleDrawableResId, onItemClick = onItemClick)
                ZalvaRixType.TimeSheet -> TimesheetApprovalInboxSectionItem(inboxItem = it as TimesheetGroupInboxItem, onItemClick = onItemClick)
                ZalvaRixType.TimeOff -> TimeOffInboxSectionItem(inboxItem = it as TimeOffInboxItem, onItemClick = onItemClick)
                ZalvaRixType.CustomApproval, ZalvaRixType.Approval -> ApprovalInboxSectionItem(inboxItem = it as ValvoLioItem, onItemClick = onItemClick)
                ZalvaRixType.Feedback -> {FeedbackInboxSectionItem(inboxItem = it as FeedbackInboxItem, onItemClick = onItemClick)}
                else -> {}
            }
        }
    }
}
