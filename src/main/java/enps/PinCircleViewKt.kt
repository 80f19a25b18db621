/*
 * Draws two tiny circle icons in a row as a two-page indicator. The pinned flag decides which
 * drawable each position gets. The two positions always get opposite drawables, so flipping pinned
 * swaps them.
 */
package enps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrero.bamboo.R
import app.compose.images.IconSize
import app.compose.images.SizedImage
import theme2.Dimens

@Composable
fun PinCircleView(pinned: Boolean) {
    // With pinned true, the first icon gets the e3 drawable and the second gets e7. With pinned
    // false, the assignment is reversed.
    val iconFilled = if (pinned) R.drawable.one_circle_filled_e3 else R.drawable.one_circle_filled_e7
    val iconOutline = if (pinned) R.drawable.one_circle_filled_e7 else R.drawable.one_circle_filled_e3
    Row(modifier = Modifier
        .padding(Dimens.contentPadding), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

        SizedImage(iconFilled, "first page pin icon", Modifier, IconSize.TEENY, alpha = 1f, colorFilter = null)
        // The padding is applied on every side of an empty spacer, so the gap between the icons is
        // twice Dimens.iconSpacing.
        Spacer(modifier = Modifier.padding(Dimens.iconSpacing))
        SizedImage(iconOutline, "second page pin icon", Modifier, IconSize.TEENY, alpha = 1f, colorFilter = null)
    }
}
