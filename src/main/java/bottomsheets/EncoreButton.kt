package bottomsheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.encore.theme.EncoreTheme

/**
 * A text-only action row of an Encore bottom sheet (the contact actions sheet): the label alone,
 * the whole row tappable, spaced as [BottomSheetActionItem].
 */
@Composable
fun EncoreButton(
    text: String,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        color = EncoreTheme.colors.text.primary,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = EncoreTheme.spacing.medium, vertical = EncoreTheme.spacing.small),
    )
}
