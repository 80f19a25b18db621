package theme2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The screen frame of the app's Compose screens: the app theme, and a full-size surface in the
 * theme's background colour that holds the content.
 */
@Composable
fun AppScaffold(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    AppTheme {
        Surface(modifier = modifier.fillMaxSize(), color = LocalColors.current.background) {
            content()
        }
    }
}
