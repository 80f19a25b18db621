/*
 * Draws up to maxCount avatars overlapping horizontally, plus a rounded badge counting the photos
 * left out. Each avatar shifts left by a fixed step per slot, and earlier avatars stack on top of
 * later ones. When some photos are hidden, the badge takes the rightmost slot at x = 0 and every
 * avatar moves one step further left. Offsets only move drawing, so the Box is sized as if nothing
 * were shifted.
 */
package app.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.compose.images.Avatar
import app.compose.images.IconSize
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.stores.CompanyStore
import kotlin.math.min
import theme2.Dimens
import theme2.LocalColors

@Composable
private fun PlusCountView(
    modifier: Modifier,
    count: Int,
    backgroundColor: Color,
    textColor: Color
) {
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    // Sized borderWidth smaller than an XLARGE icon in each dimension, then given two stacked
    // borders: a textColor one twice borderWidth wide and a backgroundColor one borderWidth wide.
    Box(
        modifier = modifier
            .clip(shape)
            .width(IconSize.XLARGE.size.first.dp - Dimens.borderWidth)
            .height(IconSize.XLARGE.size.second.dp - Dimens.borderWidth)
            .background(backgroundColor)
            .border(Dimens.borderWidth, backgroundColor, shape)
            .border(Dimens.borderWidth.times(2), textColor, shape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = BambooResourceIds.resIdPlusCount, count),
            color = textColor,
        )
    }
}

@Composable
fun StackedAvatarViewCompose(
    photoUrls: List<String?>,
    maxCount: Int,
    color: Color = LocalColors.current.background,
    textColor: Color = Color(CompanyStore.companyColor),
) {

    val shape = RoundedCornerShape(Dimens.cornerRadius)
    // Each step is two thirds of the icon width; for example, a width of 30 gives 20, so
    // neighbouring avatars overlap by one third.
    val offset = 2 * IconSize.XLARGE.size.first / 3
    // maxCount must not be negative, because subList needs a non-negative end. For example, 5
    // photos with maxCount 3 show 3 avatars and a badge with 2.
    val visibleCount = min(photoUrls.size, maxCount)
    val urls = photoUrls.subList(0, visibleCount)
    val hasMore = visibleCount < photoUrls.size

    Box{

        urls.forEachIndexed { index, imageUrl ->
            // Leave room for the plus-count view when there are more photos
            var scrolled = index
            if (hasMore) scrolled += 1
            val offsetX = -offset * scrolled
            // A null URL draws nothing but still uses up its slot, which leaves a gap.
            if (imageUrl != null) {
                Avatar(
                    url = imageUrl,
                    size = IconSize.XLARGE,
                    modifier = Modifier
                        .offset(offsetX.dp, 0.dp)
                        .clip(shape)
                        .background(color)
                        .border(Dimens.borderWidth, color, shape)
                        .zIndex(-index.toFloat())
                )
            }
        }

        if (hasMore) {
            val count = photoUrls.size - visibleCount
            PlusCountView(
                modifier = Modifier,
                count = count,
                backgroundColor = color,
                textColor = textColor
            )
        }
    }

}
