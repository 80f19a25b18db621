/*
 * Renders approver rows with the shared action row component, using a STANDARD_48 avatar on the
 * left and the display name as the prominent text. The detail variant shows the job title beneath
 * the name. The other variant picks its status text and color through
 * getIndividualDescriptionColor and adds medium bottom padding.
 */
package bradatia

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRow
import app.encore.theme.AvatarSize
import app.encore.theme.EncoreTheme
import app.inbox2.ApprovalStrings
import com.syrero.android.models.inbox.Approver
import com.syrero.android.models.inbox.genericApprovals.ApprovalStatusType

@Composable
fun showApproverRowDetailView(approver: Approver) {
    // A null display name or job title becomes an empty string, so the row always receives text.
    EncoreActionRow(
        left = LeftActionRowConfig.Avatar(
            url = approver.photoUrl,
            avatarSize = AvatarSize.STANDARD_48
        ),
        middle = MiddleActionRowConfig.TextContent(
            primary = approver.displayName ?: "",
            secondary = approver.jobTitle ?: "",
            isPrimaryProminent = true
        )
    )
}

@Composable
fun showApproverRowView(approver: Approver) {
    val (descriptionText, descriptionColor) = getIndividualDescriptionColor(approver)
    EncoreActionRow(
        left = LeftActionRowConfig.Avatar(
            url = approver.photoUrl,
            avatarSize = AvatarSize.STANDARD_48
        ),
        middle = MiddleActionRowConfig.TextContent(
            primary = approver.displayName ?: "",
            secondary = descriptionText,
            isPrimaryProminent = true,
            secondaryColor = descriptionColor
        ),
        modifier = Modifier.padding(bottom = EncoreTheme.spacing.medium)
    )
}

@Composable
private fun getIndividualDescriptionColor(approver: Approver): Pair<String, Color> {
    // Any status other than Pending's status gives the approverStatus text in muted color. Only an
    // exact match shows pendingStatus in primary color, so every other value falls into the muted
    // branch.
    return if (approver.status != ApprovalStatusType.Pending.status) {
        stringResource(ApprovalStrings.approverStatus) to EncoreTheme.colors.text.muted
    } else {
        stringResource(ApprovalStrings.pendingStatus) to EncoreTheme.colors.text.primary
    }
}
