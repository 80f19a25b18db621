/*
 * Builds the app's top toolbar in Compose: a single-line title, a clickable navigation icon and up
 * to two right-side action icons on a shared background colour. The public bambooToolbar function
 * reads each optional RightButtonConfig and passes its fields to rightIcon. It also hands its
 * containerColor down, so badges are drawn in the toolbar's own colour. rightIcon shows either a
 * progress indicator or a tinted, clickable icon. In the icon case it adds iconBadge only when the
 * count is positive.
 */
package compose.basicviews

import androidx.annotation.DrawableRes
import androidx.compose.material.TopAppBar
import androidx.compose.material3.Text
import app.compose.images.SizedImage
import app.compose.views.BambooProgressIndicator
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.stores.CompanyStore
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

/**
 * When containerColor is not passed, the background comes from CompanyStore.companyColor. The same
 * colour is reused to paint action badges, so they always match the bar.
 */
@Composable
fun bambooToolbar(navTitle: String, @DrawableRes navIconId: Int = DrawableIds.defaultNavIcon, firstAction: RightButtonConfig? = null, secondAction: RightButtonConfig? = null, containerColor: Color = Color(CompanyStore.companyColor), onNavigate: () -> Unit = {}) {
  TopAppBar(title = {
      Text(
        text = navTitle, color = LocalColors.current.toolbarContent, fontSize = AppTypography.toolbarTitleSize, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1
      )
    }
    , modifier = Modifier, navigationIcon = {
      Box(modifier = Modifier
        .clickable { onNavigate() }
        .padding(horizontal = Dimens.iconHorizontalPadding)
        .size(24.dp), contentAlignment = Alignment.Center) {
        SizedImage(imageRes = navIconId, modifier = Modifier)
      }
    }, actions = {
      firstAction?.let {
        // A null config leaves its slot empty, and the first action is always laid out to the left
        // of the second.
        rightIcon(it.iconResource, it.isEnabled, it.isLoading, it.badgeCount, containerColor,
          it.onActionListener)
      }
      secondAction?.let {
        rightIcon(it.iconResource, it.isEnabled, it.isLoading, it.badgeCount, containerColor,
          it.onActionListener)
      }
    }, backgroundColor = containerColor
  )
}

@Composable
private fun iconBadge(count: Int, color: Color) {
  // The badge is drawn as two circles, 18dp in the toolbar colour under 16dp in the content
  // colour. The parent Box centres both and shifts them by the same offset, so a 1dp ring shows
  // around the inner circle.
  Box(modifier = Modifier
    .offset(x = (-11).dp, y = (-5).dp)
    .background(color = color, shape = CircleShape)
    .size(18.dp))
  // Counts above 99 show a short label instead of the number
  val isLarge = count > 99
  Box(
    modifier = Modifier
      .size(16.dp)
      .offset(x = (-11).dp, y = (-5).dp)
      .background(color = LocalColors.current.toolbarContent, shape = CircleShape), contentAlignment = Alignment.Center
  ) {
    // With a count of 99 the badge shows "99". With 100 or more it shows the badgeOverflowLabel
    // string at the smaller overflow font size.
    Text(
      text = if (isLarge) stringResource(
        BambooResourceIds.badgeOverflowLabel
      ) else count.toString(), color = color, fontSize = if (isLarge) AppTypography.badgeOverflowSize else AppTypography.badgeSize
    )
  }
}

@Composable
private fun rightIcon(@DrawableRes icon: Int, isEnabled: Boolean, isLoading: Boolean, badgeCount: Int, color: Color, onClick: () -> Unit) {
  val tintColor = if (isEnabled) LocalColors.current.toolbarContent else LocalColors.current.toolbarContentDisabled
  // While loading, the spinner takes the icon's place and has no click handler, so taps do nothing
  // and any badge is hidden.
  if (isLoading) {
    Box(
      modifier = Modifier
        .padding(end = Dimens.loadingEndPadding)
        .size(24.dp), contentAlignment = Alignment.Center
    ) {
      BambooProgressIndicator(
        color = LocalColors.current.toolbarContent
      )
    }
  }
  else {
    Box(
      modifier = Modifier
        .clickable(enabled = isEnabled) { onClick() }
        .padding(horizontal = Dimens.iconHorizontalPadding)
        .size(24.dp), contentAlignment = Alignment.Center
    ) {
      SizedImage(imageRes = icon, colorFilter = ColorFilter.tint(tintColor))
      // A count of zero or below shows no badge.
      if (badgeCount > 0) {
        iconBadge(badgeCount, color)
      }
    }
  }
}
