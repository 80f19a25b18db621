/*
 * Renders one announcement row with Compose, showing the avatar, the title, the author with date
 * and the body. It also applies a company-coloured background tint and shows or hides an unread
 * marker.
 */
package announcements

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ComposeContainerBinding
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.announcements.Announcement
import app.compose.images.ImageDimension
import rows.compose.ListItem
import ui.row.ActionConfig
import ui.row.LeftConfig
import ui.row.MiddleConfig

class AnnouncementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val binding = ComposeContainerBinding.bind(itemView)

  /**
   * The item may be null; then the title is empty, the other texts and the avatar are null, and
   * the unread marker is hidden.
   */
  fun onBind(item: Announcement?, onClickListener: () -> Unit) {
    binding.composeView.setContent {
      ListItem(
        leftConfig =
          LeftConfig.AvatarCompose(
            url = item?.author?.avatar,
            imageType = ImageDimension.AVATAR
          ),
        middleConfig =
          MiddleConfig.StandardCompose(
            primary = item?.title ?: "",
            secondary = item?.authorWithDate,
            tertiary = item?.body,
            maxLines =
              ActionConfig(
                actionPrimary = 1,
                actionSecondary = 1,
                actionTertiary = 3
              )
          ),
        onClick = onClickListener
      )
    }
    binding.secondContainer.backgroundTintList =
      ColorStateList.valueOf(CompanyController.companyColor)
    // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether read or not; an
    // unread value of false or null hides it.
    binding.firstContainer.visibility = if (item?.unread == true) View.VISIBLE else View.INVISIBLE
  }

  companion object
}
