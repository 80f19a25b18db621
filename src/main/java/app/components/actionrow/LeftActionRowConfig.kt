/*
 * Describes the kinds of content that can sit at the left of an action row as a closed set of
 * variants, and CreateComposeView draws whichever variant it is called on. Avatar, Icon and
 * CustomImage take their data through the constructor. Date has no constructor value: its date
 * property must be assigned after creation, and before the row is drawn or compared, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package app.components.actionrow

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import encore.components.images.EncoreImageAvatar
import app.components.image.encoreIcon
import app.encore.theme.AvatarSize
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.theme.defaultIconColor
import app.util.convertDateToApiFormat
import app.util.convertDateToString

/**
 * Configuration of the content shown at the left of an action row.
 */
sealed class LeftActionRowConfig(
    val shouldCenter: Boolean = false
) {

    /**
     * The result depends only on the runtime variant of this, so any new subclass needs its own
     * branch below or nothing is drawn for it.
     */
    @Composable
    open fun CreateComposeView(modifier: Modifier) {
        when (this) {
            is Avatar -> EncoreImageAvatar(
                size = this.avatarSize,
                url =  this.url
            )
            is Icon -> encoreIcon(
                icon = this.iconDrawable,
                contentDescription = this.contentDescription,
                iconSize = this.iconSize,
                color = defaultIconColor(),
                rotateClockwise = true,
                isTileNarrow = this.isTileNarrow
            )
            is Date -> {
                // These are remembered with the date as key, so each string is formatted again
                // when the date changes. A null result from the converter shows as blank text.
                val dateText: String = remember(this.date) {
                    this.date.convertDateToString().orEmpty()
                }
                val dateTextApi: String = remember(this.date) {
                    this.date.convertDateToApiFormat().orEmpty()
                }
                // Giving the row its minimum intrinsic height lets the divider, which fills the
                // available height, match the two text lines instead of stretching to the parent.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(space = EncoreTheme.spacing.gap),
                ) {
                    // The 56.dp minimum width keeps short date strings at the same width across
                    // rows, and the text is centered inside that width.
                    Column(
                        modifier = Modifier.defaultMinSize(
                            minWidth = 56.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(space = EncoreTheme.spacing.lineGap),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The first line is the bold, primary-colored date, and the line below it
                        // is the API-format string in smaller secondary text.
                        Text(
                            text = dateText,
                            style = EncoreTheme.fontSize.label,
                            fontWeight = FontWeight.Bold,
                            color = EncoreTheme.colors.text.primary
                        )
                        Text(
                            text = dateTextApi,
                            style = EncoreTheme.fontSize.caption,
                            color = EncoreTheme.colors.text.secondary
                        )
                    }
                    VerticalDivider(
                        thickness = 1.dp,
                        color = EncoreTheme.colors.border.divider
                    )
                }
            }
            is CustomImage -> this.content()
        }
    }

    /**
     * The nullable url is passed to EncoreImageAvatar unchanged, and the size falls back to
     * ROOMY_56 when no size is given.
     */
    data class Avatar(
        /**
         * URL of the image
         */
        val url: String?,
        val avatarSize: AvatarSize = AvatarSize.ROOMY_56
    ) : LeftActionRowConfig()

    data class Icon(
        @DrawableRes val iconDrawable: Int,
        val contentDescription: String? = null,
        val iconSize: IconSize = IconSize.LARGE_24,
        val isTileNarrow: Boolean = false
    ) : LeftActionRowConfig()

    /**
     * This is not a data class because date is a lateinit property, not a constructor value. The
     * equals, hashCode and toString methods below each use only date, so each of them throws if
     * date has not been set yet.
     */
    class Date : LeftActionRowConfig() {
        lateinit var date: java.util.Date

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Date) return false
            return date == other.date
        }

        override fun hashCode(): Int = date.hashCode()

        override fun toString(): String = "Date(date=$date)"
    }

    /**
     * Data-class equality compares the lambda by reference, so two instances built from separate
     * but identical lambdas are not equal.
     */
    data class CustomImage(
        val content: @Composable () -> Unit
    ) : LeftActionRowConfig()
}
