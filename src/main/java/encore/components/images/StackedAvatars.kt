/*
 * Draws up to maxVisible avatar images that overlap by half an avatar width, plus a tile counting
 * the photos left out. Each avatar is shifted by a multiple of a fixed step and given a zIndex, so
 * the stacking follows the reversed flag. When reversed, avatars move toward the start and earlier
 * ones sit above later ones, leaving the first slot for the count tile. Otherwise they move the
 * other way, and the tile takes the slot after the last visible avatar.
 */
package encore.components.images

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.encore.theme.AvatarSize
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import app.encore.theme.companyColorWeak
import resources.Strings

@Composable
fun StackedAvatars(
    photoUrls: List<String>,
    maxVisible: Int,
    modifier: Modifier = Modifier,
    reversed: Boolean = true,
) = with(photoUrls) {
    // A maxVisible above the list size is clamped; e.g. 5 urls with maxVisible 3 shows 3 and sets
    // hasPlus.
    val visible = subList(0, minOf(size, maxVisible))
    val hasPlus = visible.size < size
    // The step is half the standard avatar size, so neighbouring avatars overlap by half their
    // width.
    val step = AvatarSize.STANDARD_48.size / 2
    val borderColor = EncoreTheme.colors.surface.border

    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        visible.forEachIndexed { i, url ->
            val offsetX = when {
                // When a count tile exists, every avatar moves one extra step so slot zero stays
                // free for it; e.g. with a step of 24, i 1 and hasPlus, the offset is -48 dp.
                reversed -> -((i + if (hasPlus) 1 else 0) * step).dp
                else -> (i * step).dp
            }

            val zIndex = when {
                // Negative indexes make earlier avatars draw above later ones in the reversed
                // layout.
                reversed -> -i.toFloat()
                else -> i.toFloat()
            }

            EncoreImageAvatar(
                modifier = Modifier
                    .offset(x = offsetX)
                    .border(
                        EncoreTheme.border.width,
                        borderColor,
                        RoundedCornerShape(EncoreTheme.borderRadius.radius),
                    )
                    .clip(RoundedCornerShape(EncoreTheme.borderRadius.radius))
                    .zIndex(zIndex),
                url = url,
                size = AvatarSize.STANDARD_48,
                withBorder = false,
            )
        }

        if (hasPlus) {
            when {
                // The count is the number hidden, e.g. 5 urls with 3 visible gives 2. In the
                // forward layout, the tile sits at slot maxVisible with a matching zIndex, just
                // past the last avatar.
                reversed -> PlusCount(size - visible.size)
                else -> PlusCount(size - visible.size, step * maxVisible, maxVisible)
            }
        }
    }
}

@Composable
private fun PlusCount(
    count: Int,
    offsetX: Int = 0,
    index: Int = 0,
) {
    // The strong company color is used for both the tile's border and its text.
    val borderColor = companyColorStrong()

    Box(
        modifier = Modifier
            .size(AvatarSize.STANDARD_48.size.dp)
            .offset(x = offsetX.dp)
            .zIndex(index.toFloat())
            .background(
                color = companyColorWeak(),
                shape = RoundedCornerShape(EncoreTheme.borderRadius.radius),
            )
            .border(
                width = 2.dp,
                color = borderColor,
                shape = RoundedCornerShape(EncoreTheme.borderRadius.radius),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Strings.plusCount is formatted with the hidden count as its argument.
        Text(
            text = stringResource(Strings.plusCount, count),
            color = borderColor,
            fontWeight = FontWeight.Bold,
            style = EncoreTheme.fontSize.label,
        )
    }
}
