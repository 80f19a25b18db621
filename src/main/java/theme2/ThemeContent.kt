package theme2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember

/** The composition local that holds the app palette; same as [LocalColors]. */
fun getLocalColors(): ProvidableCompositionLocal<ThemeColors> = LocalColors

/** Name some screens read the app palette under; same local as [LocalColors]. */
val LocalAppColors: ProvidableCompositionLocal<ThemeColors> get() = LocalColors

/**
 * Provides the light or dark app palette (following the system setting unless told) to [content].
 */
@Composable
fun BambooContent(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = remember(darkTheme) { if (darkTheme) dark() else light() }
    CompositionLocalProvider(LocalColors provides colors, content = content)
}

/** Wraps content in the app palette: `AppTheme { ... }`; the palette is read back through the AppTheme object. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) =
    BambooContent(darkTheme, content)

/** Theme wrapper of the Compose screens hosted in fragments; provides the app palette. */
@Composable
fun BambooTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) =
    BambooContent(darkTheme, content)

/**
 * Wraps composable content that is shown inside a view-based screen, giving it the app palette.
 * Called as `NotificationSource { ... }` or `NotificationSource.Container { ... }`.
 */
object NotificationSource {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = BambooContent(content = content)

    @Composable
    fun Container(content: @Composable () -> Unit) = BambooContent(content = content)
}
