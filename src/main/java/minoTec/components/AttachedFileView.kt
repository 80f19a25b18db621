/*
 * Shows an attached file as a tappable row. A file with a service is treated as a link: it gets
 * the earth icon and its filename as the description, and a tap passes the filename to
 * onUrlClicked. Any other file gets a size label and goes to onFileClicked.
 */
package minoTec.components

import com.syrero.bamboo.R
import features.minoTec.PostDetailHandlersConfig
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import androidx.compose.runtime.Composable
import java.text.DecimalFormat

@Composable
fun AttachedFileView(
    file: ECComponentFile,
    config: PostDetailHandlersConfig
) {
    val attachedFile = file.service?.let {
        AttachmentRowConfig(
            previewUrl = null,
            defaultResId = R.drawable.earth,
            title = file.title,
            description = file.filename
        )
    } ?: AttachmentRowConfig(
        previewUrl = null,
        defaultResId = R.drawable.file_text,
        title = file.title,
        description = formatFileSize(file.size?.toLong() ?: 0L)
    )

    AttachmentRowView(rowConfig = attachedFile) {
        if (file.service != null) {
            file.filename?.let { filename -> config.onUrlClicked(filename) }
        } else {
            config.onFileClicked(file)
        }
    }
}

/**
 * Sizes use 1024-based units and strict comparisons. For example, 1536 bytes prints "1 KB".
 * Exactly 1024 bytes prints "1024 B". A missing size prints "0 B".
 */
private fun formatFileSize(bytes: Long): String {
    val kb = bytes / 1024.0
    val mb = kb / 1024.0
    return when {
        mb > 1 -> "${DecimalFormat("##.#").format(mb)} MB"
        kb > 1 -> "${kb.toInt()} KB"
        else -> "$bytes B"
    }
}
