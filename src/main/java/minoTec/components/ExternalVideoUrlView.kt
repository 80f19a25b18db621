/*
 * Shows a URL component as a clickable video preview built from its first oEmbed entry. The
 * preview is a thumbnail with a play icon centred over it and a single-line white title. A tap
 * forwards the component's url to onUrlClicked.
 */
package minoTec.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import app.compose.images.Avatar
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.minoTec.ECComponentUrl
import theme2.Dimens

@Composable
fun ExternalVideoUrlView(
	data: ECComponentUrl,
	onUrlClicked: (String) -> Unit
) {
	// The composable draws nothing when oembeds is null or empty, or when the first entry lacks a
	// thumbnailUrl. let is inline, so the return leaves the whole composable.
	data.oembeds?.firstOrNull()?.let { oembed ->
		val thumbnailUrl = oembed.thumbnailUrl ?: return

		// The title is a later child of this TopStart box, so it overlaps the thumbnail's top-left
		// area instead of sitting below it.
		Box(
			modifier = Modifier.fillMaxWidth().clickable { data.invokeUrlAction(onUrlClicked) },
			contentAlignment = Alignment.TopStart
		) {
			Box(contentAlignment = Alignment.Center) {
				Avatar(
					url = thumbnailUrl,
					contentScale = ContentScale.FillWidth,
				)
				SizedImage(
					imageRes = R.drawable.ic_play_video,
					size = IconSize.XXLARGE
				)
			}
			// A null title becomes an empty string, and a long one is cut to one line ending in an
			// ellipsis.
			Text(
				text = data.title ?: "",
				color = Color.White,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				modifier = Modifier.padding(top = Dimens.spacingXSmall).padding(horizontal = Dimens.spacingLarge)
			)
		}
	}
}
/**
 * When url is null, the click is consumed and onUrlClicked is never called.
 */
private fun ECComponentUrl.invokeUrlAction(onUrlClicked: (String) -> Unit) {
	url?.let { onUrlClicked(it) }
}
