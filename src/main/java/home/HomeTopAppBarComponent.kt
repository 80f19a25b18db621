/*
 * Draws the home screen's top bar as one full-width row, with horizontal padding from the theme's
 * screen-edge spacing and its children centred vertically. The title takes all the width left
 * over, which pushes the notifications button to the end edge.
 */
package home

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.encore.theme.EncoreTheme
import com.syrero.bamboo.R

/**
 * The home screen's top bar: its title, and a notifications button (onNotificationsClick(true)).
 */
@Composable
fun HomeTopAppBarComponent(
    onNotificationsClick: (Boolean) -> Unit,
    onSettingsClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = EncoreTheme.spacing.screenEdge),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title every bit of width the icon button does not use, so a long
        // title shrinks instead of moving the button.
        Text(text = stringResource(R.string.home), modifier = Modifier.weight(1f), color = EncoreTheme.colors.text.primary)
        // The click always passes true; the caller receives no other value from this bar.
        IconButton(onClick = { onNotificationsClick(true) }) {
            // The notifications title doubles as the content description, so screen readers
            // announce the button by that text.
            Icon(painterResource(R.drawable.notification_outline), contentDescription = stringResource(AppStrings.NOTIFICATIONS_TITLE))
        }
    }
}
