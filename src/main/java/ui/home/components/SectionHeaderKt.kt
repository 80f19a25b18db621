/*
 * Renders a section header row with a semibold title on the left and, pushed to the right edge, an
 * optional tappable action and an optional drill-down icon. SectionHeaderView reads a
 * RightActionConfig and passes its text, icon, pill flag, colors and click handler to the private
 * SectionRightAction. That helper draws the action as either a filled pill or an icon-plus-text
 * row. Colors left null in the config fall back to companyColorStrong and companyColorWeak.
 */
package ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import app.encore.theme.companyColorWeak
import app.encore.theme.defaultFontFamily
import encore.components.images.EncoreIcon
import encore.icons.IconIds

@Composable
fun SectionHeaderView(
  sectionText: String,
  rightActionConfig: RightActionConfig
) {
  Row(
    modifier =
      Modifier
        .padding(
          horizontal = EncoreTheme.spacing.horizontalPadding,
          vertical = EncoreTheme.spacing.verticalPadding
        ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = sectionText,
      modifier = Modifier,
      color = EncoreTheme.colors.text.header,
      fontWeight = FontWeight.SemiBold,
      fontFamily = defaultFontFamily,
      style = EncoreTheme.fontSize.sectionHeader,
    )
    // The weighted spacer takes all width left after the title, so the action and the drill-down
    // icon end up at the row's end.
    Spacer(Modifier.weight(1f))

    // The action is drawn only when actionText is non-null; an icon, colors or click handler set
    // without text show nothing.
    rightActionConfig.actionText?.let {
      SectionRightAction(
        text = it,
        icon = rightActionConfig.actionIcon,
        isPill = rightActionConfig.isPill,
        textColor = rightActionConfig.textColor ?: companyColorStrong(),
        backgroundColor = rightActionConfig.backgroundColor ?: companyColorWeak(),
        onClick = rightActionConfig.onClickAction
      )
    }
    // This is independent of the action above, so both, either or neither can appear. The gap
    // spacer is added only together with the icon.
    if (rightActionConfig.showDrillDown) {
      Spacer(Modifier.width(EncoreTheme.spacing.drillDownGap))
      EncoreIcon(
        modifier = Modifier,
        iconRes = IconIds.drillDown,
        size = IconSize.MEDIUM_20,
        color = EncoreTheme.colors.icon.drillDown,
      )
    }
  }
}

/**
 * SectionHeaderView passes every argument, so these defaults apply only to other callers.
 */
@Composable
private fun SectionRightAction(
  text: String = "More",
  icon: Int? = null,
  isPill: Boolean = false,
  textColor: Color = companyColorStrong(),
  backgroundColor: Color = companyColorWeak(),
  onClick: () -> Unit = { },
) {
  // Pill mode ignores the icon argument. Because clickable and background come before padding, the
  // click area and the filled shape both include the padding.
  if (isPill) {
    // Pill-shaped action with a filled, rounded background
    Text(
      modifier =
        Modifier
          .clickable(
            onClick = onClick
          )
          .background(
            color = backgroundColor,
            shape = RoundedCornerShape(
              EncoreTheme.borderRadius.pill
            )
          )
          .padding(
            horizontal = EncoreTheme.spacing.horizontalPadding,
            vertical = EncoreTheme.spacing.verticalPadding
          ),
      text = text,
      color = textColor,
      fontWeight = FontWeight.SemiBold,
      )

  } else {

    // No background is drawn in this branch, so backgroundColor has no effect here.
    Row(
      modifier =
        Modifier.clickable(
          onClick = onClick
        )
          .padding(
            horizontal = EncoreTheme.spacing.actionPadding
          ),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      if (icon != null) {
        EncoreIcon(
          modifier = Modifier,
          iconRes = icon,
          color = textColor,
        )
      }
      // This spacer is added even when icon is null, so the text is then indented by iconGap plus
      // its own 4 dp start padding.
      Spacer(Modifier.width(EncoreTheme.spacing.iconGap))
      Text(
        modifier = Modifier.padding(start = 4.dp),
        text = text,
        color = textColor,
        fontWeight = FontWeight.SemiBold,
        )
    }
  }

}
