/*
 * Adds one row per approver across all approval steps to a lazy list, keeping step order and
 * adding no per-step headers. Each row shows the approver's avatar, their name and a secondary
 * line.
 */
package app.inbox.approvals

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRow
import app.encore.theme.AvatarSize
import com.syrero.android.models.inbox.ApprovalGroup
import com.syrero.android.models.inbox.ApprovalStep
import com.syrero.android.models.inbox.Approver

@Composable
private fun drawApproverRow(
    approver: Approver,
    group: ApprovalGroup?,
) {
    // The secondary line prefers the step's group name over the approver's job title, and is empty
    // when both are null.
    EncoreActionRow(
        left = LeftActionRowConfig.Avatar(
            url = approver.photoUrl,
            avatarSize = AvatarSize.STANDARD_48,
        ),
        middle = MiddleActionRowConfig.TextContent(
            primary = approver.displayName ?: "",
            secondary = group?.name ?: approver.jobTitle ?: ""
        ),
    )
}

fun LazyListScope.addApprovalSteps(approvalSteps: List<ApprovalStep>) {
    // Each step adds its own items block, so a step whose approvers list is null adds no rows.
    approvalSteps.forEach { step ->
        val approvers = step.approvers ?: listOf()

        items(approvers) { approver ->
            drawApproverRow(
                approver = approver,
                group = step.group,
            )
        }
    }
}
