/*
 * Maps each ToggleSize to the fixed dimensions of a toggle. It is @Composable because MEDIUM and
 * LARGE read the full corner radius from EncoreTheme, so it must be called inside the theme's
 * content.
 */
package app.encore.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun getToggleSizeValues(size: ToggleSize): ToggleSizeValues {
    return when(size) {
        // SMALL hard-codes an 8 dp radius, half its 16 dp height, so its ends are round without
        // reading the theme. In every size the circle leaves iconPadding on each side: here (16 −
        // 12) / 2 = 2 dp.
        ToggleSize.SMALL ->  ToggleSizeValues(
            toggleWidth = 32.dp,
            toggleHeight = 16.dp,
            asteriskSize = 6.dp,
            asteriskPadding = 5.dp,
            circleSize = 12.dp,
            cornerRadius = 8.dp,
            iconPadding = 2.dp,
            lineWidth = 1.dp,
            lineHeight = 5.dp,
            ringSize = 6.dp,
            ringStrokeWidth = 0.5.dp
        )
        // Same fit as SMALL: (20 − 16) / 2 = 2 dp, equal to iconPadding.
        ToggleSize.MEDIUM -> ToggleSizeValues(
            toggleWidth = 40.dp,
            toggleHeight = 20.dp,
            asteriskSize = 8.dp,
            asteriskPadding = 6.dp,
            circleSize = 16.dp,
            cornerRadius = EncoreTheme.borderRadius.full,
            iconPadding = 2.dp,
            lineWidth = 1.dp,
            lineHeight = 7.dp,
            ringSize = 8.dp,
            ringStrokeWidth = 0.75.dp,
        )
        // asteriskSize comes from IconSize.SMALL_16, giving 16 dp; the circle fits with (32 − 24)
        // / 2 = 4 dp, equal to iconPadding.
        ToggleSize.LARGE -> ToggleSizeValues(
            toggleWidth = 54.dp,
            toggleHeight = 32.dp,
            asteriskSize = IconSize.SMALL_16.size.dp,
            asteriskPadding = 7.dp,
            circleSize = 24.dp,
            cornerRadius = EncoreTheme.borderRadius.full,
            iconPadding = 4.dp,
            lineWidth = 2.dp,
            lineHeight = 10.dp,
            ringSize = 12.dp,
            ringStrokeWidth = 1.dp
        )
    }
}
