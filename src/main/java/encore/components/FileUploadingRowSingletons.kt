/*
 * Keeps two composable lambdas as object fields so each is created once. One is the left-side
 * image that FileUploadingRow uses, and the other renders a sample uploading row with a fixed PDF
 * name.
 */
package encore.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong

object FileUploadingRowSingletons {
    
    /**
     * Draws a 24 dp loading indicator in the strong brand color, centred in a rounded box filled
     * with the primary surface color and padded by small spacing on all sides.
     */
    val uploadingRowPreview: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(
                    color = EncoreTheme.colors.surface.primary,
                    shape = RoundedCornerShape(EncoreTheme.borderRadius.medium)
                )
                .padding(horizontal = EncoreTheme.spacing.small, vertical = EncoreTheme.spacing.small),
            contentAlignment = Alignment.Center
        ) {
            EncoreLoadingIndicator(
                modifier = Modifier.size(24.dp),
                color = companyColorStrong()
            )
        }
    }
    
    /**
     * FileUploadingRow itself uses uploadingRowPreview above, so this sample shows the complete
     * uploading card.
     */
    val uploadingRowSample: @Composable () -> Unit = {
        FileUploadingRow("sample.pdf", "pdf")
    }
}
