/*
 * Renders one approval inbox entry as a clickable list row, with the requester's avatar on the
 * left and the subject, employee name and formatted creation date stacked in the middle; a click
 * hands the item back through onItemClick.
 */
package app.inbox.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.formatMonthDayYear
import com.syrero.android.models.inbox.ValvoLioItem
import com.syrero.android.models.inbox.InboxItem
import app.compose.images.ImageDimension
import rows.compose.ListItem
import ui.row.ActionConfig
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
fun ApprovalInboxSectionItem(
    item: ValvoLioItem,
    onItemClick: (InboxItem) -> Unit,
    showDivider: Boolean = true
){

    val leftConfig = LeftConfig.AvatarCompose(
        url = item.requester?.photoUrl,
        imageType = ImageDimension.AVATAR
    )
    // A null subject becomes an empty primary line, while a null created date leaves the tertiary
    // line null instead of formatting it.
    val middleConfig = MiddleConfig.StandardCompose(
        primary = item.subject ?: "",
        secondary = item.employeeName,
        tertiary = item.createdDate?.formatMonthDayYear(),
        maxLines = ActionConfig(2, 2, 2)
    )

    ListItem(
        modifier = Modifier
            .clickable { onItemClick(item) }
            .padding(vertical = 5.dp),
        showDivider = showDivider,
        leftConfig = leftConfig,
        middleConfig = middleConfig
    )

}
