/*
 * Renders an approval step that belongs to a group as a clickable action row, with a group icon,
 * the group name placed into the groupTitle string, status text below it and an icon on the right.
 * A click hands the step's approvers and group name to the caller's listener through
 * onGroupRowClick.
 */
package bradatia

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRow
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors
import com.syrero.android.models.inbox.ApprovalStep
import com.syrero.android.models.inbox.Approver
import com.syrero.android.models.inbox.genericApprovals.ApprovalStatusType

@Composable
fun showGroupRowView(
    step: ApprovalStep,
    onGroupClickListener: (List<Approver>, name: String?) -> Unit
) {
    val (descriptionText, descriptionColor) = getGroupDescriptionColor(step.approvers)
    EncoreActionRow(
        left = LeftActionRowConfig.Icon(
            iconDrawable = ScaffoldColors.groupIcon,
            iconSize = IconSize.MEDIUM_20
        ),
        middle = MiddleActionRowConfig.TextContent(
            primary = stringResource(ApprovalStrings.groupTitle, step.group?.name ?: ""),
            secondary = descriptionText,
            isPrimaryProminent = true,
            secondaryColor = descriptionColor
        ),
        right = ActionRowConfig2.Icon(),
        onClick = { onGroupRowClick(onGroupClickListener, step) },
        modifier = Modifier.padding(bottom = EncoreTheme.spacing.small)
    )
}

private fun onGroupRowClick(onGroupClickListener: (List<Approver>, name: String?) -> Unit, step: ApprovalStep) {
    // A null approver list is passed on as an empty list, while the group name may still be null.
    onGroupClickListener(step.approvers.orEmpty(), step.group?.name)
}

@Composable
private fun getGroupDescriptionColor(approvers: List<Approver>?): Pair<String, Color> {
    // Picks the first approver whose status differs from Pending's status. A null or empty list,
    // or one where every approver is pending, leaves this null.
    val pendingApprover = approvers?.firstOrNull { it.status != ApprovalStatusType.Pending.status }
    // For example, with statuses pending and then another value, the second approver's name fills
    // pendingApproverName in muted color. With all approvers pending, pendingStatus shows in
    // primary color.
    return if (pendingApprover != null) {
        stringResource(ApprovalStrings.pendingApproverName, pendingApprover.displayName.orEmpty()) to
                EncoreTheme.colors.text.muted
    } else {
        stringResource(ApprovalStrings.pendingStatus) to
                EncoreTheme.colors.text.primary
    }
}
