/*
 * Renders a file as a tappable action-row card. The left side shows a large file-type icon chosen
 * from the extension, and the middle shows the name, information and size text.
 */
package encore.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard
import encore.components.images.EncoreIcon
import app.encore.theme.IconSize
import com.syrero.android.models.files.FileInfo

@Composable
fun FileTileRow(
        fileName: String,
        fileExtension: String? = null,
        fileInformation: String? = null,
        fileSize: String? = null,
        onClick: () -> Unit,
) {
  // A null extension, information or size becomes an empty string here, so neither helper receives
  // a null value from this call.
  val startImage = fileIcon(fileExtension ?: "", fileName)
  val middleDescription = fileDescription(fileInformation ?: "", fileName, fileSize ?: "")
  // The anonymous function only forwards to onClick, so each tap on the card runs the caller's
  // handler.
  EncoreActionRowCard(left = startImage, middle = middleDescription, onClick = fun() {
      onClick()
    })
}

@Composable
private fun fileDescription(fileInformation: String, fileName: String, fileSize: String): MiddleActionRowConfig.FileRow {
  return MiddleActionRowConfig.FileRow(fileName = fileName, fileInformation = fileInformation, fileSize = fileSize)
}

@Composable
private fun fileIcon(fileExtension: String?, fileName: String?): LeftActionRowConfig.CustomImage {
  // FileInfo.iconResourceForExt picks the icon resource from the extension, and the file name
  // doubles as the icon's content description.
  return LeftActionRowConfig.CustomImage(content = { EncoreIcon(iconRes = FileInfo.iconResourceForExt(fileExtension),
        contentDescription = fileName, size = IconSize.LARGE_24, color = Color.Unspecified) })
}
