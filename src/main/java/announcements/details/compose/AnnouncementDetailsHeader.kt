/*
 * Draws the header of an announcement detail screen: an image with title, author and date beside
 * it, and a colored divider underneath. The public composable picks one of two private rows based
 * on isLoading, either the real content or a placeholder of gray loading lines. The divider is
 * drawn in both cases. Both rows share the same padding, alignment and image size, so the header
 * keeps its layout when loading ends.
 */
package announcements.details.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.colors.toComposeColor
import app.compose.images.Avatar
import app.compose.images.IconSize
import app.compose.images.SizedImage
import features.minoTec.LoadingLine
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import com.syrero.bamboo.R
import com.syrero.bamboodata.stores.CompanyStore
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun AnnouncementDetailsHeader(
    imageUrl: String,
    title: String,
    author: String,
    date: String,
    isLoading: Boolean
) {
    Column(
        modifier = Modifier.background(LocalColors.current.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // While loading, imageUrl, title, author and date are not shown at all, so callers may
        // pass empty values until data arrives.
        if (isLoading) {
            AnnouncementDetailsHeaderPlaceholder()
        } else {
            // This is not recursion: without isLoading, the call matches the private
            // four-parameter overload below.
            AnnouncementDetailsHeader(imageUrl, title, author, date)
        }
        // The divider color is read from CompanyStore each time this recomposes, and the divider
        // sits under whichever row was chosen.
        horizontalLineDivider(
            LayoutStyle.CUSTOM,
            color = CompanyStore.companyColor.toComposeColor()
        )
    }
}

@Composable
private fun AnnouncementDetailsHeader(imageUrl: String, title: String, author: String, date: String) {
    Row(
        modifier = Modifier
            .padding(Dimens.medium)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            url = imageUrl,
            modifier = Modifier.padding(end = Dimens.medium),
            size = IconSize.XXLARGE
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = LocalColors.current.primaryText,
                fontSize = AppTypography.title
            )

            // Only the author is capped at one line with an ellipsis, while title and date wrap
            // freely and can make the row taller.
            Text(
                text = author,
                color = LocalColors.current.secondaryText,
                fontSize = AppTypography.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = date,
                color = LocalColors.current.secondaryText,
                fontSize = AppTypography.body
            )

        }
    }
}

@Composable
private fun AnnouncementDetailsHeaderPlaceholder() {
    Row(
        modifier = Modifier
            .padding(Dimens.medium)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The placeholder box uses the same XXLARGE size and end padding as the avatar, so the
        // text column starts at the same x position in both states.
        SizedImage(
            imageRes = R.drawable.drawable_placeholder_box,
            modifier = Modifier.padding(end = Dimens.medium),
            size = IconSize.XXLARGE
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This draws one 12dp line per entry in placeholderIcons, which is three lines
            // standing in for the title, author and date texts.
            for (size in placeholderIcons) {
                LoadingLine(
                    width = size,
                    height = 12.dp
                )
            }
        }
    }
}

// Widths of the loading lines shown while the header is loading.
private val placeholderIcons: List<Dp> by lazy {
    // With lazy, the list is built once on first access and then reused by every placeholder
    // composition.
    createPlaceholderIcons()
}

private fun createPlaceholderIcons(): List<Dp> {
    return listOf(
        129.dp,
        209.dp,
        175.dp
    )
}
