/*
 * Renders the attachments step of an assessment form. When there are no stored files and no
 * uploads in progress, it shows a blank state. Otherwise it lists the in-progress uploads, then
 * the stored files, then an add-files button. Whether files are required changes the blank state:
 * only an optional step gets the subtitle and a skip action. Tapping a stored file goes through
 * openFileData, which turns the FileData into the onOpenFile arguments.
 */
package assessment.form.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.assessment.form.AssessmentFormState
import app.resources.ImageIds
import app.di3.FilesStepStrings
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileProgressData
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import encore.components.BlankStateButtonConfig
import encore.components.EncoreBlankState
import encore.components.FileTileRow
import encore.components.FileUploadingRow
import encore.icons.IconIds

/**
 * Centred blank state below a 64 dp gap. The upload button is always shown, while the subtitle and
 * the skip button appear only when state.areFilesRequired is false.
 */
@Composable
private fun AttachmentsEmptyState(
    state: AssessmentFormState,
    onRequestUpload: () -> Unit,
    onSkipOptional: () -> Unit
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(Modifier.height(64.dp))

    val modifier = Modifier.padding(horizontal = EncoreTheme.spacing.large)
    EncoreBlankState(
      modifier = modifier,
      icon = IconIds.attachment,
      size = IconSize.GIANT_72,
      colorFilter = ColorFilter.tint(
        color = EncoreTheme.colors.icon.secondary
      ),
      primaryText = stringResource(
        id = FilesStepStrings.emptyStateTitle
      ),
      secondaryText = if (!state.areFilesRequired)
        stringResource(
          id = FilesStepStrings.emptyStateSubtitle
        )
      else null,
      primaryAction = BlankStateButtonConfig(
        text = stringResource(
          id = FilesStepStrings.uploadAction
        ),
        action = onRequestUpload,
        iconResource = ImageIds.uploadIcon
      ),
      secondaryAction = if (!state.areFilesRequired)
        BlankStateButtonConfig(
          text =
            stringResource(
              id = FilesStepStrings.skipAction
            ),
          action = onSkipOptional
        )
      else
        null
    )
  }
}

/**
 * uploadProgress is keyed by String, but only its values are drawn, in the map's iteration order,
 * above the stored files.
 */
@Composable
fun FilesStep(
    state: AssessmentFormState,
    uploadProgress: Map<String, FileProgressData> = emptyMap(),
    onRequestUpload: () -> Unit,
    onSkipOptional: () -> Unit,
    onOpenFile: (id: Int, name: String, ext: String, canDelete: Boolean) -> Unit
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
    modifier = Modifier
      .padding(horizontal = EncoreTheme.spacing.medium)
  ) {
    // Both collections must be empty for the blank state; a single upload in progress switches to
    // the list view with the add-files button.
    if (state.files.isEmpty() && uploadProgress.isEmpty()) {
      AttachmentsEmptyState(
        state = state,
        onRequestUpload = onRequestUpload,
        onSkipOptional = onSkipOptional
      )
    } else {

      // An upload with a null name is shown with an empty name.
      uploadProgress.values.forEach { file ->
        FileUploadingRow(fileName = file.name ?: "", fileExtension = file.ext)
        Spacer(Modifier.height(EncoreTheme.spacing.large))
      }

      // The raw extension is passed again as fileInformation and may be null there, while
      // fileExtension gets an empty string instead.
      state.files.forEach { file ->
        FileTileRow(
          fileName = file.name.orEmpty(),
          fileExtension = file.ext.orEmpty(),
          fileInformation = file.ext,
          fileSize = file.displayFileSize,
          onClick = { openFileData(file, onOpenFile) }
        )
        Spacer(Modifier.height(EncoreTheme.spacing.large))
      }

      Spacer(Modifier.height(EncoreTheme.spacing.medium))

      EncoreButton(
        style = ButtonStyle.Secondary,
        size = ButtonSize.Medium,
        text = stringResource(FilesStepStrings.addFilesAction),
        iconId = ImageIds.uploadIcon,
        onClick = onRequestUpload
      )
    }
    Spacer(Modifier.height(EncoreTheme.spacing.small))
  }
}

/**
 * A tap on a file with a null id does nothing. Otherwise the id is converted with toInt and the
 * extension is lowercased, so "PDF" becomes "pdf". canDelete is true only when canDeleteFile is
 * exactly true, so a null value counts as false.
 */
private fun openFileData(
    file: FileData,
    onOpenFile: (id: Int, name: String, ext: String, canDelete: Boolean) -> Unit
) {
  file.id?.let { id ->
    val ext = file.ext.orEmpty().lowercase()
    onOpenFile(
      id.toInt(),
      file.name.orEmpty(),
      ext,
      file.canDeleteFile == true
    )
  }
}
