/*
 * Draws a document review form: an editable name field, an optional notes field, and a preview of
 * the image at the given Uri. The composable keeps no state of its own. It reads name, notes and
 * uri from the caller and reports edits through callbacks. Null text shows as an empty field, and
 * a null uri leaves out the preview.
 */
package fileuploads.review

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import encore.R
import textinput.EncoreTextField
import app.encore.theme.EncoreTheme
import kotlin.math.roundToInt

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ReviewDocument(
    name: String? = null,
    notes: String? = null,
    uri: Uri? = null,
    onNameChanged: (String) -> Unit = { /* no-op */ },
    onTrailingClick: () -> Unit = { /* no-op */ },
    showNotes: Boolean = true
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(all = EncoreTheme.spacing.standard),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This is a controlled field: it shows only the name passed back in, so onNameChanged must
        // update that state or typing has no visible effect.
        EncoreTextField(
            value = name.orEmpty(),
            onValueChange = onNameChanged,
            modifier = Modifier,
            label = stringResource(id = R.string.FileNameFieldLabel),
            helperMessage = stringResource(id = R.string.FileNameFieldPlaceholder)
        )

        Spacer(modifier = Modifier.height(EncoreTheme.spacing.standard))

        if (showNotes) {
            // Typed input is dropped here because onValueChange ignores it. Interaction goes
            // through onClick, which is wired to onTrailingClick.
            EncoreTextField(
                value = notes.orEmpty(),
                onValueChange = {},
                modifier = Modifier,
                maxLines = 3,
                label = stringResource(id = R.string.Notes),
                helperMessage = stringResource(id = R.string.Optional),
                useEndIcon = true,
                onClick = onTrailingClick
            )

            // Because this spacer sits inside the if, hiding the notes also removes its gap.
            Spacer(modifier = Modifier.height(EncoreTheme.spacing.standard))
        }

        if (uri != null) {
            // Corner radius in pixels for the preview image
            val cornerRadius = with(EncoreTheme.borderRadius) {
                // Converts the theme's standard radius to whole pixels at the current density,
                // because RoundedCorners takes an int; for example, 8dp at density 2.0 gives 16.
                with(LocalDensity.current) { standard.toPx().roundToInt() }
            }
            GlideImage(
                model = uri,
                contentDescription = stringResource(id = R.string.PreviewDocumentImage),
                modifier = Modifier.fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth
            ) {
                // Glide rounds the loaded bitmap itself, so the corners are part of the image, not
                // a Compose clip.
                it.transform(RoundedCorners(cornerRadius))
            }
        }
    }
}
