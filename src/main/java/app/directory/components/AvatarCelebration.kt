/*
 * Draws the avatar at the standard size and, for a birthday or anniversary, overlays one
 * celebration icon on top of it.
 */
package app.directory.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.images.CelebrationIcon
import app.directory.DirectoryIcons
import app.encore.theme.AvatarSize
import encore.components.images.EncoreImageAvatar

@Composable
fun AvatarCelebration(
    photoUrl: String? = null,
    alpha: Float = 1f,
    isBirthday: Boolean = false,
    isAnniversary: Boolean = false
) {
  Box {
    EncoreImageAvatar(
        url = photoUrl,
        size = AvatarSize.STANDARD_48,
        alpha = alpha,
    )
    // The icon sits 32dp right and 32dp down from the box's top-left corner, where the avatar
    // starts.
    val iconModifier = Modifier.offset(x = 32.dp, y = 32.dp)
    // A birthday wins when both flags are set, so at most one icon is drawn; with neither flag
    // set, only the avatar shows.
    when {
      isBirthday -> CelebrationIcon(modifier = iconModifier, iconRes = DirectoryIcons.BIRTHDAY)
      isAnniversary -> CelebrationIcon(modifier = iconModifier, iconRes = DirectoryIcons.ANNIVERSARY)
    }
  }
}
