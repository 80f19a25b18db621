package app.encore.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import j5.DropShadowTheme

/**
 * Avatar edge in dp. Avatars are round; the placeholder icon fills 60% of the avatar. CUSTOM
 * carries 0 and leaves sizing to the caller's modifier.
 */
enum class AvatarSize(val size: Int) {
    XLARGE(72),
    ROOMY_56(56),
    STANDARD_48(48),
    CUSTOM(0);

    val shape: Shape get() = CircleShape

    val iconSize: Dp get() = (size * 0.6f).dp

    /** The avatar's drop shadow. */
    val default: DropShadowTheme get() = DropShadowTheme.DEFAULT

    /** Blur of the avatar's drop shadow. */
    val blurRadius: Dp get() = default.blur
}
