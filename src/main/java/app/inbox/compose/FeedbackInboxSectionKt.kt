/*
 * Renders one feedback inbox entry as a clickable list row, showing the target employee's avatar,
 * a localized line naming who the feedback is for, and the due date formatted with the current
 * Android context.
 */
package app.inbox.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.formatDateWithCount
import com.syrero.bamboo.R
import com.syrero.android.models.inbox.FeedbackInboxItem
import com.syrero.android.models.inbox.InboxItem
import app.compose.images.ImageDimension
import rows.compose.ListItem
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
fun FeedbackInboxSectionItem(
    item: FeedbackInboxItem,
    onItemClick: (InboxItem) -> Unit,
    showDivider: Boolean = true
){
    val leftConfig = LeftConfig.AvatarCompose(
        url = item.targetEmployee?.photoUrl,
        imageType = ImageDimension.AVATAR
    )

    // A missing target employee still yields the string, with an empty name; a null due date gives
    // a null description.
    val middleConfig = MiddleConfig.NameAndDescriptionCompose(
        name = stringResource(R.string.giving_feedback_for_employee_name, item.targetEmployee?.displayName ?: ""),
        description = item.dueDate?.time?.formatDateWithCount(LocalContext.current)
    )

    // The row passes the feedback item itself to onItemClick, which receives it as its InboxItem
    // supertype.
    ListItem(
        modifier = Modifier
            .clickable { onItemClick(item) }
            .padding(vertical = 5.dp),
        showDivider = showDivider,
        leftConfig = leftConfig,
        middleConfig = middleConfig
    )
}
