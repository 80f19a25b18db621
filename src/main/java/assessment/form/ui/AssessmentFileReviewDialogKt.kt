package assessment.form.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.encore.theme.EncoreTheme
import assessment.resources.Strings
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.icons.IconIds
import encore.scaffold.topAppBarScaffold
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import fileuploads.review.ReviewDocument

/**
 * Full-screen dialog for reviewing/editing file before upload.
 * Shows file preview with editable filename and Save button.
 */
@Composable
fun AssessmentFileReviewDialog(
    uri: Uri?,
    onDismiss: () -> Unit,
    onSave: (fileName: String) -> Unit,
) {
    // The name starts empty, so Save stays disabled until the user types a non-blank name.
    var fileName by remember { mutableStateOf("") }
    // This flag is set on Save and never reset here. The button keeps showing loading, and ignores
    // further taps, until the caller removes the dialog. Neither value is keyed on uri, so both
    // persist if the uri changes.
    var isUploading by remember { mutableStateOf(false) }

    topAppBarScaffold(
        topAppBarState = EncoreTopAppBarState(
            title = stringResource(Strings.file_review_title),
            leftIconResId = IconIds.close,
            onClickLeftIcon = onDismiss,
            primaryButton = EncoreTopAppBarButtonState(
                text = stringResource(Strings.file_review_save),
                isVisible = true,
                type = ButtonStyle.Primary,
                size = ButtonSize.Medium,
                isDisabled = fileName.isBlank(),
                isLoading = isUploading,
                onClickAction = {
                    if (!isUploading) {
                        isUploading = true
                        onSave(fileName)
                    }
                },
            ),
        ),
        containerColor = EncoreTheme.colors.background.primary,
    ) {
        ReviewDocument(
            name = fileName,
            uri = uri,
            onNameChanged = { fileName = it },
            onTrailingClick = { },
        )
    }
}
