/*
 * Fills the screen with a blank state that says there is no file, using an icon and a fixed title
 * and message. It takes no parameters and raises no callbacks, so it only displays.
 */
package encore.files

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import encore.components.EncoreBlankState
import resources.AppStringsKt
import encore.icons.IconIds

@Composable
fun NoFileView() {
    // Padding is applied before centring, so the blank state is centred within the padded area
    // rather than the full screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(EncoreTheme.spacing.screenPadding),
        contentAlignment = Alignment.Center
    ) {
        EncoreBlankState(
            icon = IconIds.noFileIcon,
            size = IconSize.MASSIVE_90,
            primaryText = stringResource(AppStringsKt.noFileTitle),
            secondaryText = stringResource(AppStringsKt.noFileMessage)
        )
    }
}
