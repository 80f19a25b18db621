/*
 * Shows a full-width progress indicator, centred on the theme background with padded space around
 * it, for use as a loading row in paged content.
 */
package app.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme2.Dimens
import theme2.getLocalColors

@Composable
fun BambooPagingLoadingIndicator() {
    // Background comes before the padding in the chain, so the padded area is filled too.
    Box(
        modifier = Modifier
            .background(getLocalColors().current.backgroundColor())
            .fillMaxWidth()
            .padding(Dimens.loadingIndicatorPadding()),
        contentAlignment = Alignment.Center
    ) {
        BambooProgressIndicator()
    }
}
