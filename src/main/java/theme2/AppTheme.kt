/*
 * Gives composable code the ThemeColors currently held by LocalColors.current.
 */
package theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object AppTheme {

    val colors: ThemeColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current
}
