/*
 * Builds one clickable directory row for an employee, shaped by that employee's calendar items.
 * One pass over the items sets a birthday flag, an anniversary flag and a who's-out entry. The
 * flags pick the celebration badge on the avatar. A who's-out entry dims the avatar, greys every
 * text line and adds an icon and label on the right. The resulting name, job title, avatar and
 * optional right content go to the shared action-row card.
 */
package app.directory.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.calendar.whosOutLabel
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard
import app.directory.DirectoryIcons
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import com.syrero.android.models.Employee
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.android.models.calendar.WhosOutItem
import encore.components.images.EncoreIcon

@Composable
fun DirectoryRow(
    employee: Employee,
    calendarItems: List<NewCalendarItem>?,
    onClickListener: () -> Unit,
) {
  val colors = EncoreTheme.colors
  var isBirthday = false
  var isAnniversary = false
  var whosOutItem: WhosOutItem? = null
  // A null list leaves every flag off and the row in its normal state. Repeated birthdays or
  // anniversaries only set the same flag again. With several who's-out items, the last one in the
  // list is kept.
  calendarItems?.forEach {
    when (it) {
      is Birthday -> isBirthday = true
      is Anniversary -> isAnniversary = true
      is WhosOutItem -> whosOutItem = it
      else -> return@forEach
    }
  }
  // A who's-out entry renders the avatar at 30% opacity, for example.
  val alpha = if (whosOutItem != null) .3f else 1f
  // Text color used for every line while the employee is out
  val whosOutColor = if (whosOutItem != null) colors.text.disabled else null
  // The name uses the primary color and any pronouns use the secondary color. Both switch to the
  // disabled color while the employee is out.
  val name =
      buildAnnotatedString {
        val nameColor = whosOutColor ?: colors.text.primary
        withStyle(SpanStyle(color = nameColor)
        ) {
          append(employee.fullDisplayName())
        }
        val pronounsText = employee.getPronounsText()
        // Without pronouns, no trailing space or empty span is added after the name.
        if (pronounsText != null) {
          val pronounsColor = whosOutColor ?: colors.text.secondary
          withStyle(SpanStyle(color = pronounsColor)) {
            append(" $pronounsText")
          }
        }
      }
  val jobTitle =
      buildAnnotatedString {
        val jobTitleColor = whosOutColor ?: colors.text.secondary
        withStyle(SpanStyle(color = jobTitleColor)) {
          // A missing job title becomes an empty string, so the middle slot still gets a line.
          append(employee.jobTitle ?: "")
        }
      }
  Box {
    // The right slot is null when there is no who's-out entry, so the right side is empty for
    // employees who are in.
    EncoreActionRowCard(
        left = LeftActionRowConfig.CustomImage {
          AvatarCelebration(
              photoUrl = employee.photoUrl,
              alpha = alpha,
              isBirthday = isBirthday,
              isAnniversary = isAnniversary
          )
        },
        middle = MiddleActionRowConfig.Directory(
            employeeDisplayName = name,
            employeeJobTitle = jobTitle,
        ),
        right = whosOutItem?.let { item ->
          ActionRowConfig2.CustomComposeView(
              content = {
                Box(modifier = Modifier.fillMaxHeight()) {
                  // The icon and label sit side by side, spaced by the theme's small spacing and
                  // vertically centered in the full-height box.
                  Row(
                      horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small),
                      verticalAlignment = Alignment.CenterVertically,
                  ) {
                    EncoreIcon(
                        iconRes = DirectoryIcons.WHOS_OUT,
                        color = EncoreTheme.colors.icon.secondary,
                        size = IconSize.TINY_12,
                    )
                    // The label text comes from whosOutLabel for this item. It stays in the
                    // secondary color even while the other lines use the disabled color.
                    Text(
                        text = whosOutLabel(whosOutItem = item),
                        color = colors.text.secondary,
                        style = EncoreTheme.fontSize.body,
                        modifier = Modifier.padding(vertical = 2.dp),
                    )
                  }
                }
              },
          )
        },
        onClick = onClickListener
    )
  }
}
