/*
 * Shows a file being uploaded as an action-row card, with the shared loading-indicator box on the
 * left and the name plus extension in the middle; unlike FileTileRow, it takes no click handler.
 */
package encore.components

import androidx.compose.runtime.Composable
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard

@Composable
fun FileUploadingRow(fileName: String, fileExtension: String? = null) {
  val middleDescription = MiddleActionRowConfig.FileUploadingRow(fileName = fileName, fileExtension = fileExtension.orEmpty())
  EncoreActionRowCard(
    left = LeftActionRowConfig.CustomImage(
      content = FileUploadingRowSingletons.uploadingRowPreview
    ),
    middle = middleDescription
  )
}
