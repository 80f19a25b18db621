/*
 * Renders a full-screen column, centred both ways, for an empty state described by an
 * EmptyStateViewConfig. It shows the image, title, description and action button in that order.
 * Each part appears only when its resource id is above zero, so the config's UNSET value of -1
 * hides it.
 */
package compose.basicviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.images.IconSize
import app.compose.images.SizedImage
import app.ui.buttons.renderBambooButton
import theme2.AppTypography
import theme2.Dimens
import theme2.getLocalColors

@Composable
fun EmptyStateView(config: EmptyStateViewConfig) {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(getLocalColors().current.background)
      .padding(horizontal = Dimens.screenPadding),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {

    // The image is 90dp wide and tinted with the primary text colour unless hasTint is false.
    if (config.imageResource > 0) {
      SizedImage(
        imageRes = config.imageResource,
        modifier = Modifier.width(90.dp),
        size = IconSize.CUSTOM,
        colorFilter = if (config.hasTint != false) ColorFilter.tint(getLocalColors().current.textPrimary) else null
      )

      // This gap is drawn only together with the image, so no space is left above the title when
      // the image is hidden.
      Spacer(modifier = Modifier.height(Dimens.spacingMedium))
    }

    if (config.titleResId > 0) {
      Text(
        text = stringResource(id = config.titleResId),
        color = getLocalColors().current.textPrimary,
        fontSize = AppTypography.title,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
      )
    }

    // This spacer is unconditional, so the gap between title and description stays even when one
    // or both are hidden.
    Spacer(modifier = Modifier.height(Dimens.spacingMedium))

    if (config.descriptionResId > 0) {
      Text(
        text = stringResource(id = config.descriptionResId),
        color = getLocalColors().current.textPrimary,
        fontSize = AppTypography.body,
        textAlign = TextAlign.Center,
      )
    }

    if (config.actionButtonTitleResId > 0) {
      // The spacer sits inside the check, so no trailing gap appears when there is no button.
      Spacer(modifier = Modifier.height(Dimens.spacingMedium))

      renderBambooButton(
        text = stringResource(id = config.actionButtonTitleResId),
        iconRes = config.actionButtonIconResId,
        tintIcon = true,
        onClick = config.actionButtonListener,
      )
    }
  }
}
