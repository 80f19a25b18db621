/*
 * Renders an HTML string as Compose content by splitting it around image sources. Each text run is
 * drawn in a MaterialTextView, and each image is placed after the run before it. Images whose URL
 * yields a Giphy id go to a Giphy media view, and other images are shown through Avatar. GIF
 * failures are reported to the application and flagged in the hasUnsupportedContent state that
 * callers pass in.
 */
package minoTec.components

import android.text.method.LinkMovementMethod
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.giphy.sdk.ui.views.GPHMediaView
import com.google.android.material.textview.MaterialTextView
import accessibility.HtmlUtils
import accessibility.ListTagHandler
import app.compose.images.Avatar
import app.compose.views.BambooProgressIndicator
import theme2.Dimens
import theme2.LocalColors

@Composable
fun HtmlGiphyView(gifId: String, hasUnsupportedContent: MutableState<Boolean>, modifier: Modifier = Modifier) {
    // Remembered so the login-state object is obtained once and reused across recompositions.
    val loginState = remember { BambooApplication.getInstance().observeLoginState() }

    when {
        BambooApplication.getInstance().isDebug() -> {
            Text(
                text = stringResource(R.string.gif_is_not_supported),
                color = LocalColors.current.textSecondary
            )
        }
        // While the login state's value is true, a progress indicator takes the place of the GIF.
        loginState.value -> {
            BambooProgressIndicator(modifier = Modifier.padding(Dimens.spacingLarge))
        }
        else -> {
            AndroidView(
                modifier = modifier,
                factory = { context ->
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        // Load errors arrive through the callback after the view is built, so they
                        // only set the flag and report the error, and the view stays in place.
                        GPHMediaView(context).also { gphImg ->
                            gphImg.setMediaWithId(gifId) { _, error ->
                                if (error != null) {
                                    hasUnsupportedContent.value = true
                                    BambooApplication.getInstance().handleError(error)
                                }
                            }
                        }
                    } catch (error: Exception) {
                        // If creating or configuring the view throws, the catch yields null and
                        // the elvis supplies an empty MaterialTextView, because the factory must
                        // return a view.
                        BambooApplication.getInstance().handleError(Error("Giphy configuring error: $error"))
                        hasUnsupportedContent.value = true
                        null
                    } ?: MaterialTextView(context)
                }
            )
        }
    }
}

@Composable
fun HtmlImageView(url: String, hasUnsupportedContent: MutableState<Boolean>, modifier: Modifier = Modifier) {
    val giphyId = HtmlUtils.extractGifIdFromUrl(url)

    // A URL from which no Giphy id is extracted is treated as an ordinary image and centered in a
    // full-width row.
    if (giphyId != null) {
        HtmlGiphyView(giphyId, hasUnsupportedContent, modifier)
    } else {
        Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Avatar(url = url)
        }
    }
}

@Composable
fun HtmlView(htmlString: String, hasUnsupportedContent: MutableState<Boolean>) {
    // Text between images; each segment is followed by the image at the same index, if any
    val htmlSegments = HtmlUtils.imgSrcPattern.split(htmlString)
    val imageSources = HtmlUtils.findImageSources(htmlString)

    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
        horizontalAlignment = Alignment.Start
    ) {
        htmlSegments.forEachIndexed { index, segment ->
            val formattedSegment = prepareHtmlSegment(segment)
            val spanned = HtmlCompat.fromHtml(
                formattedSegment,
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                null,
                ListTagHandler()
            )
            // Leading and trailing whitespace is trimmed, so the gap between runs comes only from
            // the column's medium spacing.
            val annotatedString = spanned.trim()

            // The update block sets the color, the text and LinkMovementMethod, so link spans
            // respond to taps, while the factory only creates the empty view.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = Dimens.spacingMedium),
                factory = { context ->
                    MaterialTextView(context)
                },
                update = { textView ->
                    textView.setTextColor(textView.resources.getColor(R.color.primary_color))
                    textView.text = annotatedString
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
            )

            // The final segment normally has no matching source, and getOrNull then adds nothing
            // instead of throwing.
            imageSources.getOrNull(index)?.let { imgSrc ->
                HtmlImageView(imgSrc, hasUnsupportedContent)
            }
        }
    }
}

// Turns bare "www." links into https links and renames list and paragraph tags for the custom tag handler
private fun prepareHtmlSegment(segment: String): String {
    var segmentPrepared = segment
    segmentPrepared = "(?<!https?://)(?<!ftp://)(www\\.[^\\s/$.?#]\\S*)".toRegex()
        .replace(segmentPrepared) { matchResult ->
            "https://${matchResult.value}"
        }
    segmentPrepared = segmentPrepared.replace("<ul>", "<customul>")
        .replace("</ul>", "</customul>")
        .replace("<li>", "<customli>")
        .replace("</li>", "</customli>")
        .replace("<p>", "<customp>")
        .replace("</p>", "</customp>")

    // A zero-width joiner entity is prepended, which fromHtml decodes into an invisible character
    // at the start of the run.
    return "&zwj;$segmentPrepared"
}
