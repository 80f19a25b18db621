/*
 * Renders one time-tracking list row for a TimeEntry that is either an HourEntry, which shows only
 * a total, or a DorriLor, which also shows a start–end range and is recolored while clocked in.
 * DailyEntryRow first picks the texts and colors, then builds annotated strings and passes them to
 * ListItem. Those strings mark icons with the ids "noteIcon" and "locationIcon", which are drawn
 * from the map built by iconInlineContent. getRangeSummary supplies the range text, and EditIcon
 * fills the trailing slot when the row is editable and not clocked in.
 */
package app.timetracking.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.images.IconSize
import app.compose.images.SizedImage
import app.util.DateUtils
import app.util.formatHoursAndMinutes
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.HourEntry
import com.syrero.bamboodata.models.timeTracking.TimeEntry
import rows.compose.ListItem
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors as localColors
import timetracking.clock.ClockAnimationCompose as ClockAnimation
import timetracking.clock.getDorriLorHours
import ui.row.MiddleConfig
import ui.row.RightConfig

@Composable
public fun DailyEntryRow(
  entry: TimeEntry,
  isEditable: Boolean,
  locationDate: LocationDate?,
  isDorriLorInProgress: Boolean = false,
  onClick: () -> Unit,
) {
  val colors = localColors.current

  // Safe casts pick the branch below; an entry matching neither type gets empty primary and
  // secondary text.
  val hourEntry = entry as? HourEntry
  val dorriLor = entry as? DorriLor
  val isClockedIn = dorriLor != null && dorriLor.isClockedIn()

  var primaryTextColor = colors.getGray10()
  var secondaryTextColor = colors.getGray7()

  val primaryText: String
  val secondaryText: String

  if (hourEntry != null) {
    // A null hours value produces an empty primary line rather than a zero duration.
    primaryText = hourEntry.hours?.let { it.formatHoursAndMinutes() } ?: ""
    secondaryText = ""
  } else if (dorriLor != null) {
    // Only clocked-in entries are recolored: orange while isDorriLorInProgress is set, otherwise
    // green. Other entries keep the gray defaults.
    if (isClockedIn) {
      if (isDorriLorInProgress) {
        primaryTextColor = colors.getTimeTrackingOrange()
        secondaryTextColor = colors.getTimeTrackingOrange()
      } else {
        primaryTextColor = colors.getTimeTrackingGreen()
        secondaryTextColor = colors.getTimeTrackingGreen()
      }
    }
    // The total comes from getDorriLorHours using locationDate.
    primaryText = dorriLor.getDorriLorHours(locationDate).formatHoursAndMinutes()
    secondaryText = getRangeSummary(dorriLor, locationDate)
  } else {
    primaryText = ""
    secondaryText = ""
  }

  // Returning null when the row is not editable leaves the right slot empty, so neither the edit
  // icon nor the animation appears.
  val trailing =
    if (!isEditable) {
      null
    } else {
      RightConfig.CustomViewConfig(content = {
        if (isClockedIn) {
          Box(modifier = Modifier.size(20.dp), contentAlignment = Alignment.Center) {
            // The animation takes primaryTextColor, so it matches the orange or green chosen
            // above.
            ClockAnimation(color1 = primaryTextColor, color2 = colors.getWhite())
          }
        } else {
          EditIcon()
        }
      })
    }

  // Taps are disabled while clocked in even on editable rows: isEditable true with isClockedIn
  // true gives null.
  val onItemClick = if (!isEditable || isClockedIn) null else onClick

  val middleContent = buildAnnotatedString {
    withStyle(
      SpanStyle(
        color = primaryTextColor,
        fontSize = AppTypography.primaryFontSize,
      )
    ) { append(primaryText) }
  }

  val hasNotes = !entry.note.isNullOrBlank()
  val hasLocation = dorriLor?.hasDorriLorLocation == true
  // Both icon ids are always registered with secondaryTextColor, so whichever ones the strings
  // below append will resolve.
  val inlineContentMap =
    buildMap {
        putAll(iconInlineContent("noteIcon", app.res.R.drawable.note, 20.sp, secondaryTextColor))
        putAll(iconInlineContent("locationIcon", app.res.R.drawable.location_pin, 20.sp, secondaryTextColor))
      }

  val secondaryTextContent =
    if (dorriLor != null) {
      buildAnnotatedString {
        withStyle(
          SpanStyle(
            color = secondaryTextColor,
            fontSize = AppTypography.secondaryFontSize,
          )
        ) { append(secondaryText) }
        // When the entry has a project, the note icon moves to the project line, so it appears
        // only once.
        if (hasNotes && !entry.hasProject) {
          appendInlineContent("noteIcon")
        }
        if (hasLocation) {
          appendInlineContent("locationIcon")
        }
      }
    } else {
      // HourEntry rows pass no secondary line, so only the total and any project line show.
      null
    }

  val projectTextContent =
    if (entry.hasProject) {
      buildAnnotatedString {
        withStyle(
          SpanStyle(
            color = secondaryTextColor,
            fontSize = AppTypography.secondaryFontSize,
          )
        ) { append(entry.projectAndTaskInfo?.displayName) }
        if (hasNotes) {
          appendInlineContent("noteIcon")
        }
      }
    } else {
      null
    }

  ListItem(
    showDivider = true,
    middleConfig =
      MiddleConfig.CustomCompose(
        primary = middleContent,
        secondary = secondaryTextContent,
        tertiary = projectTextContent,
        inlineContentMap = inlineContentMap,
      ),
    rightConfig = trailing,
    onClick = onItemClick,
  )
}

/**
 * Shows a 40dp rounded gray tile holding a gray-tinted pencil, used as the trailing affordance for
 * editable rows.
 */
@Composable
private fun EditIcon() {
  val colors = localColors.current
  Box(
    modifier =
      Modifier.size(40.dp)
        .background(color = colors.getGray1(), shape = RoundedCornerShape(Dimens.cornerRadius)),
    contentAlignment = Alignment.Center,
  ) {
    SizedImage(
      imageRes = app.res.R.drawable.edit_pencil,
      colorFilter = ColorFilter.tint(color = colors.getGray6()),
    )
  }
}

/**
 * Wraps one drawable as a square inline placeholder of the given size, keyed by id, for use with
 * appendInlineContent.
 */
private fun iconInlineContent(
  id: String,
  resId: Int,
  dimension: TextUnit,
  color: Color,
): Map<String, InlineTextContent> {
  return mapOf(
    id to
      InlineTextContent(
        Placeholder(width = dimension, height = dimension, placeholderVerticalAlign = PlaceholderVerticalAlign.Center)
      ) {
        // Filling the placeholder and centering keeps the XSMALL image aligned within the 20.sp
        // square on the text line.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
          SizedImage(
            imageRes = resId,
            size = IconSize.XSMALL,
            colorFilter = ColorFilter.tint(color = color),
          )
        }
      }
  )
}

@Composable
private fun getRangeSummary(dorriLor: DorriLor, locationDate: LocationDate?): String {
  // The entry's own timezone wins; the location's is only a fallback, and if both are null, null
  // is passed to formatTimeOfDay.
  val timeZone = dorriLor.timezone ?: locationDate?.timezone

  // A missing start date leaves the start text empty instead of skipping the range.
  val startText =
    dorriLor.displayStartDate.asDate?.let { DateUtils.formatTimeOfDay(it, timeZone) } ?: ""
  // A missing end date means the entry is still running, so the localized "now" text stands in for
  // the end time.
  val endText =
    dorriLor.displayEndDate.asDate?.let { DateUtils.formatTimeOfDay(it, timeZone) }
      ?: stringResource(app.res.R.string.timeTracking_now)
  // Both parts fill the from/to template, e.g. a start formatted as 9:00 with no end gives the
  // template with 9:00 and the "now" text.
  return stringResource(app.res.R.string.timeTracking_listItem_from_to, startText, endText)
}
