/*
 * Shows helper text for an input in the theme's caption style and secondary text color.
 */
package textinput

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.encore.theme.EncoreTheme

@Composable
fun EncoreInputNote(
    text: String
) {
    Text(
        text = text,
        color = EncoreTheme.colors.text.secondary,
        style = EncoreTheme.typography.caption
    )
}
