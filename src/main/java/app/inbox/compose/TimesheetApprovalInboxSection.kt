/*
 * Renders a grouped timesheet-approval inbox entry as a clickable list row, with a fixed
 * "submitted timesheet" title and the item's subject beneath it. The left slot draws avatars for
 * at most the first two people, and with two or more the second is shifted down and right so the
 * two overlap. A person with no photo URL gets the default profile drawable, and an empty list
 * leaves the left slot blank.
 */
package app.inbox.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrero.bamboo.R
import app.compose.images.Avatar
import app.compose.images.ImageDimension
import app.compose.images.SizedImage
import rows.compose.ListItem
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.ActionConfig
import com.syrero.android.models.inbox.TimesheetGroupInboxItem

@Composable
fun TimesheetInboxSectionItem(
    inboxItem: TimesheetGroupInboxItem,
    onItemClick: (TimesheetGroupInboxItem) -> Unit,
    showDivider: Boolean = true
) {
    // The same value is used for both x and y, so the second avatar moves diagonally.
    val leadingOffset = 10.dp
    val leftConfig = LeftConfig.CustomImageCompose {
        when {
            // Only indices 0 and 1 are drawn; any further people are ignored.
            inboxItem.persons.size > 1 -> {
                inboxItem.persons[0].photoUrl?.let { profileUrl ->
                    Avatar(
                        url = profileUrl,
                        dimension = ImageDimension.AVATAR
                    )
                } ?: SizedImage(
                    imageRes = R.drawable.ic_default_profile,
                    dimension = ImageDimension.AVATAR
                )

                // The offset is set in both the avatar branch and the fallback branch, so the
                // position does not depend on whether a photo exists.
                inboxItem.persons[1].photoUrl?.let { profileUrl ->
                    Avatar(
                        url = profileUrl,
                        dimension = ImageDimension.AVATAR,
                        modifier = Modifier.offset(x = leadingOffset, y = leadingOffset)
                    )
                } ?: SizedImage(
                    imageRes = R.drawable.ic_default_profile,
                    modifier = Modifier.offset(x = leadingOffset, y = leadingOffset),
                    dimension = ImageDimension.AVATAR
                )
            }
            // A single person is drawn without any offset.
            inboxItem.persons.size == 1 -> {
                inboxItem.persons[0].photoUrl?.let { profileUrl ->
                    Avatar(
                        url = profileUrl,
                        dimension = ImageDimension.AVATAR
                    )
                } ?: SizedImage(
                    imageRes = R.drawable.ic_default_profile,
                    dimension = ImageDimension.AVATAR
                )
            }
        }
    }

    // A null subject shows as an empty second line.
    val middleConfig = MiddleConfig.StandardCompose(
        primary = stringResource(R.string.submitted_timesheet),
        secondary = inboxItem.subject ?: "",
        maxLines = ActionConfig(1, 1, 1),
    )

    val clickHandler: () -> Unit = {
        onItemClick(inboxItem)
    }
    // Padding follows clickable, so the padded area also responds to taps.
    ListItem(
        modifier = Modifier.clickable(
            onClick = clickHandler
        ).padding(vertical = 5.dp),
        showDivider = showDivider,
        leftConfig = leftConfig,
        middleConfig = middleConfig
    )
}
