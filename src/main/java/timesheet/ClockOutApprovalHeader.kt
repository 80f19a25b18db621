/*
 * Renders a centered success header after a bulk clock-out approval. It stacks a success image
 * above two centered lines of text, with vertical gaps set by the header spacing dimension. The
 * first line puts the given name into a message string and the second is a fixed submessage in
 * secondary colors.
 */
package timesheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import app.compose.images.IconSize
import app.compose.images.SizedImage
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors as localColors
import androidx.compose.ui.res.stringResource

@Composable
internal fun ClockOutApprovalHeader(name: String) {
    Column(
        Modifier,
        Arrangement.spacedBy(Dimens.headerSpacing()),
        Alignment.CenterHorizontally
    ) {
        SizedImage(
            imageRes = R.drawable.img_success,
            modifier = Modifier.width(93.dp),
            size = IconSize.CUSTOM
        )
        Text(
            text = stringResource(R.string.clock_out_bulk_approval_message, name),
            color = localColors.current.primaryText(),
            fontSize = AppTypography.bodySize(),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.clock_out_bulk_approval_submessage),
            color = localColors.current.secondaryText(),
            fontSize = AppTypography.subtitleSize(),
            textAlign = TextAlign.Center
        )
    }
}
