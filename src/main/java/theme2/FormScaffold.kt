package theme2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The frame of a form screen: the app's screen frame (theme and background) around [content]. */
@Composable
fun FormScaffold(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    AppScaffold(modifier = modifier, content = content)
}
