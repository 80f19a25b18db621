/*
 * Draws a full-width section title row with a fixed 32dp height, the shared horizontal padding and
 * the header font size, with the text left-aligned and vertically centered.
 */
package directory.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme2.AppTypography
import theme2.Dimens

@Composable
fun EmployeeSectionHeader(title: String) {
    // The padding is applied after the height, so it sits inside the 32dp: 2dp top and bottom
    // leave 28dp for the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .padding(horizontal = Dimens.horizontalPadding, vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, fontSize = AppTypography.headerSize)
    }
}
