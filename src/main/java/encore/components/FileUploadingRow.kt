package encore.components

import androidx.compose.runtime.Composable
import app.components.actionrow.ActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard

@Composable
fun FileUploadingRow(fileName: String, fileExtension: String? = null) {
  val middleDescription = MiddleActionRowConfig.FileUploadingRow(fileName = fileName, fileExtension = fileExtension.toString())
  // The start image reuses the shared singleton lambda, so each row passes the same content
  // instance.
  EncoreActionRowCard(
    startImage = ActionRowConfig.CustomImageConfig(
      content = FileUploadingRowSingletons.uploadingRowPreview
    ),
    middleDescription = middleDescription
  )
}
