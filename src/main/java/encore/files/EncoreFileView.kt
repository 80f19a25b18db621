/*
 * Picks what to show for a file and keeps no state of its own. The caller owns the typed password,
 * whether the PDF is protected and whether the last password was rejected, and hears back through
 * onTextChange, onSubmit and onDismiss. A null file returns early with a message, a PDF goes to
 * either the password form or PdfViewer, and any other file goes to the image viewer.
 */
package encore.files

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.dates.hasPdfExtension
import app.encore.theme.EncoreTheme
import encore.components.images.EncoreImageFileViewer
import textinput.EncoreTextField
import pdfviewer.PdfViewer
import resources.AppStringsKt
import java.io.File

/**
 * Shows a PDF file (asking for its password first when it is protected) or any other file as an image.
 */
@Composable
internal fun EncoreFileView(
    file: File?,
    text: String = "",
    showInvalidPassword: Boolean = false,
    isPasswordProtected: Boolean = false,
    onTextChange: (String) -> Unit = {},
    onSubmit: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // A null file gets a centred placeholder message, and the early return means the branches
    // below never see null.
    if (file == null) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(text = stringResource(AppStringsKt.fileUnavailable))
        }
        return
    }

    // The branch depends only on hasPdfExtension, so a file with any other extension goes to the
    // image viewer whatever isPasswordProtected says.
    if (file.hasPdfExtension()) {
        if (isPasswordProtected) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(EncoreTheme.colors.background.primary)
                    .padding(EncoreTheme.spacing.screenPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(AppStringsKt.passwordProtectedTitle),
                    modifier = Modifier.padding(EncoreTheme.spacing.screenPadding),
                    style = EncoreTheme.fontSize.title
                )

                // The field is controlled: it shows text and reports each edit through
                // onTextChange, so typing has no visible effect unless the caller passes the new
                // value back. The keyboard's Done action calls onSubmit.
                EncoreTextField(
                    value = text,
                    onValueChange = onTextChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(AppStringsKt.passwordPlaceholder),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { onSubmit() }),
                )

                // Its visibility comes straight from showInvalidPassword and its dismissal goes to
                // onDismiss, which leaves it to the caller to clear that flag.
                InvalidPasswordEnteredDialog(
                    showDialog = showInvalidPassword,
                    onDismissRequest = onDismiss
                )
            }
        } else {
            PdfViewer(
                file = file,
                modifier = Modifier.fillMaxSize()
            )
        }
    } else {
        EncoreImageFileViewer(file = file)
    }
}
