/*
 * Draws a 40dp round icon button on Material 3's IconButton. The container uses the weak company
 * colour and the content uses the strong one. Taps go straight to onClick, and the caller's
 * modifier is applied before the fixed size.
 */
package encore.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import app.encore.theme.companyColorWeak
import encore.components.images.EncoreIcon

/**
 * A round icon-only button: the icon in the strong company colour on the weak one.
 */
@Composable
fun CircleIconButton(
    @DrawableRes iconResId: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.size(40.dp),
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = companyColorWeak(),
            contentColor = companyColorStrong(),
        ),
    ) {
        // The tint is set on the icon itself at MEDIUM_20, and it uses the same strong colour the
        // button gives as contentColor.
        EncoreIcon(
            iconRes = iconResId,
            size = IconSize.MEDIUM_20,
            color = companyColorStrong(),
        )
    }
}
