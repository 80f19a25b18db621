/*
 * Shows a circular progress spinner centered in a column that fills all available space, tinted by
 * default with the strong company color.
 */
package encore.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.encore.theme.companyColorStrong

@Composable
fun EncoreLoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = companyColorStrong(),
) {
    // fillMaxSize is chained after the caller's modifier, so the column always takes the full
    // space it is offered.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = color)
    }
}
