/*
 * Shows a URL component as an attachment row with its preview image, or the earth icon if there is
 * none, and the URL as its description. A tap passes the URL on only when it is non-null.
 */
package minoTec.components

import androidx.compose.runtime.Composable
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.minoTec.ECComponentUrl

@Composable
fun UrlView(
    data: ECComponentUrl,
    onUrlClicked: (String) -> Unit
) {
    val config = AttachmentRowConfig(
        previewUrl = data.previewUrl,
        defaultResId = R.drawable.earth,
        title = data.title,
        description = data.url
    )

    AttachmentRowView(rowConfig = config) {
        data.url?.let(onUrlClicked)
    }
}
