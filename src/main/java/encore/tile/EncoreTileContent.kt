package encore.tile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.encore.theme.defaultFontFamily
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong

/**
 * @param title Use it for a headline.
 * @param description Use it more then one sentence string.
 * @param titleSize Pick size for a title text.
 * @param useThemeColor Use to choose - theme or brand color.
 */

@Composable
public fun EncoreTileContent(
    titleSize: TextStyle,
    title: String,
    description: String,
    useThemeColor: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the title follows useThemeColor. The description always uses the theme's primary
        // text colour.
        val textColor =
            if (useThemeColor) EncoreTheme.colors.text.primary else companyColorStrong()
        // Bold weight and the encore font family apply only when titleSize equals the theme title
        // style. Any other style keeps normal weight and its own family.
        val isDefaultSize = titleSize == EncoreTheme.fontSize.title

        // Empty strings are skipped, so no blank line is laid out.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                fontWeight = if (isDefaultSize) FontWeight.Bold else FontWeight.Normal,
                fontFamily = if (isDefaultSize) defaultFontFamily else null,
                color = textColor,
                style = titleSize,
            )
        }

        if (description.isNotEmpty()) {
            Text(
                text = description,
                color = EncoreTheme.colors.text.primary,
                style = EncoreTheme.fontSize.description
            )
        }
    }
}
