package home.notifications

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dates.availableWidthDp
import encore.tile.EncoreTile
import encore.tile.TileImagePosition
import home.AppDrawables
import home.AppStrings

/**
 * Feedback tile that can be dismissed. Close and tap go straight to the caller's callbacks without
 * extra handling.
 */
@Composable
fun FeedbackTile(
    onCloseTileClicked: () -> Unit,
    onClickNotification: () -> Unit
) {
    val width = LocalContext.current.availableWidthDp(32).dp
    EncoreTile(
        false,
        modifier = Modifier.width(width),
        imagePosition = TileImagePosition.BOTTOM,
        title = stringResource(AppStrings.feedback_tile_title),
        primaryActionLabel = stringResource(AppStrings.feedback_tile_action),
        primaryActionIcon = AppDrawables.ic_feedback,
        circularImage = false,
        showCloseButton = true,
        onCloseIconClick = onCloseTileClicked,
        onTileClick = onClickNotification
    )
}
