/*
 * Adds approval change details to a lazy list: each ApprovalDetails gets one header item naming
 * the entry and its change type, followed by one item per changed field. addApprovalDetails
 * chooses which field list to show from the change type. addApprovalDetailRow pairs each field
 * with the old value at the same index, so ChangeFieldDetail can show the value before and after.
 * changeTypeTitle turns the change type into a localized label.
 */
package app.inbox.valvoLio

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.inbox2.ApprovalStrings
import com.syrero.android.models.inbox.genericApprovals.ApprovalDetailField
import com.syrero.android.models.inbox.genericApprovals.ApprovalDetails
import com.syrero.android.models.inbox.genericApprovals.ValvoLioChangeType
import valvoLio.components.ChangeFieldDetail
import valvoLio.components.ChangeTypeHeader

@Composable
private fun changeTypeTitle(
   changeType: ValvoLioChangeType?
): String {
   // Null gives an empty subtitle, and so does any value not listed here.
   return when (changeType) {
      ValvoLioChangeType.Added ->
         stringResource(ApprovalStrings.added)
      ValvoLioChangeType.Edited ->
         stringResource(ApprovalStrings.edited)
      ValvoLioChangeType.Deleted ->
         stringResource(ApprovalStrings.deleted)
      else -> ""
   }
}

fun LazyListScope.addApprovalDetails(
   details: List<ApprovalDetails>,
) {
   details.forEach {
      val changeType = it.getChangeType()
      // If the type matches none of the three, or the matching list is null, the entry gets an
      // empty list, so only its header is added.
      val changes = when (changeType) {
         ValvoLioChangeType.Added -> it.added
         ValvoLioChangeType.Edited -> it.edited
         ValvoLioChangeType.Deleted -> it.deleted
         else -> null
      } ?: emptyList()
      // isLast is decided by equality with the final element of details, and the old list is
      // passed whatever the change type.
      addApprovalDetailRow(
         it.displayName,
         it.getChangeType(),
         changes,
         it.old ?: emptyList(),
         it == details.last()
      )
   }
}

fun LazyListScope.addApprovalDetailRow(
   realDisplayName: String?,
   changeType: ValvoLioChangeType?,
   detail: List<ApprovalDetailField>,
   oldDetail: List<ApprovalDetailField>,
   isLast: Boolean,
) {
   item {
      ChangeTypeHeader(
         title = realDisplayName ?: "",
         subtitle = changeTypeTitle(changeType)
      )
   }
   apply {
      // The count-based items call lets one index address detail and oldDetail in parallel.
      items(detail.size) { index ->
         val detailField = detail[index]
         // Added entries have no previous value. For other types, a missing old entry or a null
         // change gives an empty string; for example, 3 fields with 2 old entries leave index 2
         // empty.
         val oldChange =
            if (changeType == ValvoLioChangeType.Added) "" else oldDetail.getOrNull(
               index
            )?.change ?: ""
         // The flag is true only for the last entry's rows other than its final one; with 3
         // fields, indices 0 and 1 get true and index 2 gets false.
         ChangeFieldDetail(
            detailField.field ?: "",
            detailField.change ?: "",
            oldChange,
            isLast && index != detail.lastIndex
         )
      }
   }
}
