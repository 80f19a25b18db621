/*
 * Describes, as a closed set of value types, the element shown at the right end of a row, and
 * turns each one into either an Android View or Compose content. A caller asks createView for a
 * classic View and gets null for Compose-only kinds, or calls CreateComposeView, which draws
 * nothing for View-only kinds. Both methods pick their branch from the concrete subtype, so a new
 * kind needs a branch in the matching method. Each kind overrides toString with its own label.
 */
package ui.row

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.images.IconSize
import app.compose.images.SizedImage
import app.compose.views.ImageTextRow
import app.compose.views.PillView as PillViewCompose
import app.compose.views.StackedAvatarViewCompose
import app.ui.buttons.renderBambooButton
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.sharedUI.components.BambooButton
import com.syrero.bamboodata.sharedUI.components.PillView
import com.syrero.bamboodata.sharedUI.views.StackedAvatarView2
import theme2.LocalColors

/**
 * Shared marker for "no handler". ImageViewConfig defaults to it and createView tests it by
 * identity, so only this exact instance skips the listener; a separately written empty lambda
 * still attaches one and makes the image take the taps.
 */
private val NoClick: () -> Unit = {}

/**
 * Each of the twelve subtypes is drawn by exactly one of the two methods: the five View kinds by
 * createView, the seven Compose kinds by CreateComposeView.
 */
sealed class RightConfig : RightRenderer {

    /**
     * Creates a View for the types that have XML implementations.
     * Returns null for types that are Compose-only.
     */
    override fun createView(context: Context): View? = when {
        // Both pill kinds share PillView; the inner when reads the receiver again so it can be
        // smart-cast, and the outer condition admits only these two types.
        this is PillButtonConfig || this is PillTextConfig -> {
            PillView(context).apply {
                when (val config = this@RightConfig) {
                    is PillButtonConfig -> bindConfig(config)
                    is PillTextConfig -> bindCompactConfig(config)
                    else -> {}
                }
            }
        }

        this is ButtonConfig -> {
            BambooButton(context).apply {
                bindConfig(this@RightConfig)
            }
        }

        this is ImageViewConfig -> {
            ImageView(context).apply {
                setImageResource(iconResourceId)
                // The tint resource is resolved through the application context, not the context
                // passed in.
                if (colorResId != null) {
                    // Only set the color filter if the colorResId is not null
                    setColorFilter(BambooApplication.context.getColor(colorResId))
                }
                // Without a handler of its own the image takes no taps, so they reach the row.
                if (this@RightConfig.onClick !== NoClick) setOnClickListener { this@RightConfig.onClick() }
                // Width and height go straight into LinearLayout params, so they take pixel sizes
                // or the WRAP_CONTENT and MATCH_PARENT constants; both default to WRAP_CONTENT.
                layoutParams = LinearLayout.LayoutParams(
                    this@RightConfig.width,
                    this@RightConfig.height
                )
            }
        }

        this is StackedAvatarsConfig -> {
            StackedAvatarView2(context).apply {
                // urls is lateinit, so it must have been set before this call or reading it
                // throws; maxCount stays 0 unless set.
                setPhotoUrlsWithLimit(
                    photoUrls = urls,
                    limit = maxCount,
                )
            }
        }

        else -> null  // Compose-only types return null
    }

    /**
     * Renders the Compose content of the Compose types; View-only types render nothing.
     */
    @Composable
    open fun CreateComposeView(modifier: Modifier) = when (this) {
        is VectorImageComposeConfig -> {
            // A null iconColor falls back to the theme's primary colour, so a tint is always
            // applied and the drawable's own colours never show.
            val iconTintValue = iconColor ?: LocalColors.current.primary()
            SizedImage(
                imageRes = iconResId,
                modifier = modifier,
                size = imageSize,
                colorFilter = ColorFilter.tint(iconTintValue)
            )
        }
        is VectorImageWithBorderComposeConfig -> {
            // Each null colour falls back to the theme's primary. Border comes before padding in
            // the chain, so the outline encloses the padding: with the defaults the icon sits 14dp
            // from the left and right and 9dp from the top and bottom inside a 1dp outline with
            // 20dp corners.
            val iconTintValue = iconTint ?: LocalColors.current.primary()
            val borderColorValue = borderColor ?: LocalColors.current.primary()
            SizedImage(
                imageRes = iconResId,
                modifier = modifier
                    .border(
                        width = borderThickness,
                        color = borderColorValue,
                        shape = borderShape
                    )
                    .padding(horizontal = paddingHorizontal, vertical = paddingVertical),
                colorFilter = ColorFilter.tint(iconTintValue)
            )
        }
        is ComposeButtonConfig -> {
            // A null textColorResId falls back to the theme's primary colour.
            val textColorValue =
                textColorResId?.let { Color(it) }
                    ?: LocalColors.current.primary()
            // isInverted selects the secondary style, the button is always circular, and the label
            // is flattened with toString, which drops any spans.
            renderBambooButton(
                text = label.toString(),
                isSecondary = isInverted,
                color = textColorValue,
                isDisabled = isDisabled,
                isCircle = true,
                modifier = modifier,
                onClick = { onClick() },
            )
        }
        is PillTextComposeConfig -> PillViewCompose(
            text = text.toString(),
            textColor = Color(fgColor),
            backgroundColor = Color(bgColor),
            dimmed = shouldFadeBackground,
            modifier = modifier,
        )
        // These three take no modifier of their own, so a Box carries the caller's.
        is StackedAvatarsComposeConfig -> Box(modifier) { StackedAvatarViewCompose(
            photoUrls = urls,
            maxCount = maxCount,
        ) }
        is ImageTextConfig -> Box(modifier) { ImageTextRow(
            text = text,
            imageResource = imageResId,
        ) }
        is CustomViewConfig -> Box(modifier) { content() }
        else -> {}
    }

    /**
     * Equality comes from the data class and includes onClick, which compares lambdas by
     * reference, so two configs with the same fields but separately created handlers are not
     * equal.
     */
    data class ButtonConfig(
        val label: CharSequence,
        @ColorRes val textColorResId: Int? = null,
        @ColorRes val backgroundColorResId: Int? = null,
        val isInverted: Boolean = false,
        val removeBorder: Boolean = false,
        val isDisabled: Boolean = false,
        val onClick: () -> Unit,
    ) : RightConfig() {
        override fun toString(): String =
            "BambooButton(label=$label, textColorResId=$textColorResId, backgroundColorResId=$backgroundColorResId, isInverted=$isInverted, removeBorder=$removeBorder, isDisabled=$isDisabled, onClick=$onClick)"
    }

    /**
     * Same fields as ButtonConfig, but drawn by CreateComposeView instead of createView.
     */
    data class ComposeButtonConfig(
        val label: CharSequence,
        @ColorRes val textColorResId: Int? = null,
        @ColorRes val backgroundColorResId: Int? = null,
        val isInverted: Boolean = false,
        val removeBorder: Boolean = false,
        val isDisabled: Boolean = false,
        val onClick: () -> Unit,
    ) : RightConfig() {
        override fun toString(): String =
            "BambooButtonCompose(label=$label, textColorResId=$textColorResId, backgroundColorResId=$backgroundColorResId, isInverted=$isInverted, removeBorder=$removeBorder, isDisabled=$isDisabled, onClick=$onClick)"
    }

    /**
     * Defaults are colour resource ids from ColorIds; PillView.bindConfig receives the whole
     * config.
     */
    data class PillButtonConfig(
        val label: CharSequence,
        @ColorRes val fgTintResId: Int = ColorIds.pillButtonForeground,
        @ColorRes val bgTintResId: Int = ColorIds.pillButtonBackground,
        val showBorder: Boolean = false,
        val isDisabled: Boolean = false,
        val fgColorIsCompanyColor: Boolean = false,
        val bgColorIsCompanyColor: Boolean = false,
        val onClick: () -> Unit,
    ) : RightConfig() {
        override fun toString(): String =
            "PillButton(label=$label, fgTintResId=$fgTintResId, bgTintResId=$bgTintResId, showBorder=$showBorder, isDisabled=$isDisabled, fgColorIsCompanyColor=$fgColorIsCompanyColor, bgColorIsCompanyColor=$bgColorIsCompanyColor, onClick=$onClick)"
    }

    /**
     * The colours are ARGB values, not resource ids as in PillButtonConfig; the defaults are
     * resolved through the application context when the instance is built, not when it is drawn.
     */
    data class PillTextConfig(
        val text: CharSequence,
        @ColorInt val fgColor: Int = BambooApplication.context.getColor(ColorIds.pillTextForeground),
        @ColorInt val bgColor: Int = BambooApplication.context.getColor(ColorIds.pillTextBackground),
        val shouldFadeBackground: Boolean = false
    ) : RightConfig() {
        override fun toString(): String =
            "PillText(text=$text, fgColor=$fgColor, bgColor=$bgColor, shouldFadeBackground=$shouldFadeBackground)"
    }

    /**
     * Compose twin of PillTextConfig; CreateComposeView wraps both colours with Color and passes
     * shouldFadeBackground as dimmed.
     */
    data class PillTextComposeConfig(
        val text: CharSequence,
        @ColorInt val fgColor: Int = BambooApplication.context.getColor(ColorIds.pillTextForeground),
        @ColorInt val bgColor: Int = BambooApplication.context.getColor(ColorIds.pillTextBackground),
        val shouldFadeBackground: Boolean = false
    ) : RightConfig() {
        override fun toString(): String =
            "PillTextCompose(text=$text, fgColor=$fgColor, bgColor=$bgColor, shouldFadeBackground=$shouldFadeBackground)"
    }

    /**
     * colorResId has no default, so callers must pass null explicitly to leave the image untinted.
     */
    data class ImageViewConfig(
        val iconResourceId: Int,
        @ColorRes val colorResId: Int?,
        val width: Int = WRAP_CONTENT,
        val height: Int = WRAP_CONTENT,
        val onClick: () -> Unit = NoClick
    ) : RightConfig() {
        override fun toString(): String =
            "ImageView(iconResourceId=$iconResourceId, colorResId=$colorResId, width=$width, height=$height, onClick=$onClick)"
    }

    /**
     * imageSize is handed to SizedImage as is, null included.
     */
    data class VectorImageComposeConfig(
        val iconResId: Int,
        val iconColor: Color? = null,
        val imageSize: IconSize? = null
    ) : RightConfig() {
        override fun toString(): String =
            "VectorImageCompose(iconResId=$iconResId, iconColor=$iconColor, imageSize=$imageSize)"
    }

    data class VectorImageWithBorderComposeConfig(
        val iconResId: Int,
        val iconTint: Color? = null,
        val borderColor: Color? = null,
        val borderThickness: Dp = 1.dp,
        val borderShape: Shape = RoundedCornerShape(20.dp),
        val paddingHorizontal: Dp = 14.dp,
        val paddingVertical: Dp = 9.dp
    ) : RightConfig() {
        override fun toString(): String =
            "VectorImageWithBorderCompose(iconResId=$iconResId, iconTint=$iconTint, borderColor=$borderColor, borderThickness=$borderThickness, borderShape=$borderShape, paddingHorizontal=$paddingHorizontal, paddingVertical=$paddingVertical)"
    }

    /**
     * Not a data class: the values live in privately set properties rather than constructor
     * parameters, so equals, hashCode and toString are written by hand. All three read the
     * lateinit urls and throw if it was never set.
     */
    class StackedAvatarsConfig protected constructor() : RightConfig() {
        lateinit var urls: List<String>
            private set
        var maxCount: Int = 0
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StackedAvatarsConfig) return false
            if (urls != other.urls) return false
            return maxCount == other.maxCount
        }

        /**
         * Combines the two hashes as urls times 31 plus maxCount; a list hashing to 10 with
         * maxCount 4 gives 314. It uses the same two fields as equals, so equal configs hash
         * alike.
         */
        override fun hashCode(): Int = urls.hashCode() * 31 + maxCount.hashCode()

        override fun toString(): String = "StackedAvatars(urls=$urls, maxCount=$maxCount)"
    }

    /**
     * Compose twin whose values come through the constructor, so urls can never be missing;
     * maxCount defaults to 4 here, while the View kind starts at 0.
     */
    data class StackedAvatarsComposeConfig(
        val urls: List<String>,
        val maxCount: Int = 4
    ) : RightConfig() {
        override fun toString(): String = "StackedAvatarsCompose(urls=$urls, maxCount=$maxCount)"
    }

    /**
     * text is a plain String, so unlike the CharSequence fields elsewhere it carries no spans.
     */
    data class ImageTextConfig(
        val text: String,
        @DrawableRes val imageResId: Int,
    ) : RightConfig() {
        override fun toString(): String = "ImageTextCompose(text=$text, imageResId=$imageResId)"
    }

    /**
     * content is invoked unchanged inside the Box; equality compares the lambda by reference, so
     * each newly created lambda makes a config unequal to the last.
     */
    data class CustomViewConfig(
        val content: @Composable () -> Unit,
    ) : RightConfig() {
        override fun toString(): String = "CustomViewCompose(content=$content)"
    }
}
