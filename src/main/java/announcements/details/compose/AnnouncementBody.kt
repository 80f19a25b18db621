package announcements.details.compose

import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.syrero.android.models.files.FileData
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.files.FileInfo
import encore.components.EncoreLoadingIndicator
import theme2.Dimens
import theme2.LocalColors

/**
 * The announcement's message: a loading indicator while it loads, an error line when it has no
 * body, else the body's HTML as styled text.
 */
@Composable
fun AnnouncementBody(text: String, isError: Boolean, isLoading: MutableState<Boolean>) {
    val modifier = Modifier.fillMaxWidth().padding(Dimens.spacingMedium)
    when {
        isLoading.value -> EncoreLoadingIndicator(modifier)
        isError -> Text(
            text = stringResource(R.string.a_problem_has_occurred),
            color = LocalColors.current.textSecondary,
            modifier = modifier,
        )
        else -> AndroidView(
            factory = { context -> TextView(context) },
            modifier = modifier,
            update = { it.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) },
        )
    }
}

/** One row per attached file; a tap opens the file as a [FileInfo]. */
@Composable
fun AnnouncementAttachments(attachments: List<FileData>, onClick: (FileInfo) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        attachments.forEach { file ->
            val info = FileInfo(
                id = file.id,
                label = file.name,
                ext = file.originalFileName?.substringAfterLast('.', "")?.ifEmpty { null },
            )
            Row(Modifier.fillMaxWidth().clickable { onClick(info) }.padding(Dimens.spacingMedium)) {
                Text(text = file.name ?: file.originalFileName ?: "", color = LocalColors.current.text)
            }
        }
    }
}
