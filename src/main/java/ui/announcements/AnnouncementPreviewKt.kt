/*
 * Renders one announcement as a list row: the author avatar on the left; title, author-with-date
 * and body in the middle; and a dot on the right only when the announcement is unread. A tap hands
 * the caller the id as a string together with the unread flag.
 */
package ui.announcements

import androidx.compose.runtime.Composable
import app.compose.companyColor
import app.compose.images.ImageDimension
import com.syrero.bamboo.R
import com.syrero.android.models.announcements.Announcement
import rows.compose.ListItem
import ui.row.ActionConfig
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig

@Composable
fun AnnouncementPreview(
    announcement: Announcement,
    onClickListener: (id: String?, isUnread: Boolean) -> Unit
) {
    val leadingComposeConfig = LeftConfig.AvatarCompose(
        url = announcement.author?.avatar,
        imageType = ImageDimension.AVATAR
    )
    val actions = ActionConfig(
        actionPrimary = 1,
        actionSecondary = 1,
        actionTertiary = 3
    )
    // A null title becomes an empty string, and the ActionConfig built above is passed as the
    // maxLines setting.
    val middleComposeConfig = MiddleConfig.StandardCompose(
        primary = announcement.title ?: "",
        secondary = announcement.authorWithDate,
        tertiary = announcement.body,
        maxLines = actions
    )

    // The dot is only shown for unread announcements
    val trailingComposeConfig =
        RightConfig.VectorImageComposeConfig(
            iconResId = R.drawable.dot,
            iconColor = companyColor()
        ).takeIf { announcement.unread == true }

    // A null id is passed on as null, and a null unread flag counts as false, which matches the
    // missing dot.
    ListItem(
        showDivider = true,
        onClick = { onClickListener(announcement.id?.toString(), announcement.unread == true) },
        leftConfig = leadingComposeConfig,
        middleConfig = middleComposeConfig,
        rightConfig = trailingComposeConfig
    )
}
