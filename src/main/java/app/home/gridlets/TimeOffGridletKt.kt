/*
 * Renders a home-screen gridlet that lists time-off categories as tappable action-row cards and,
 * optionally, a row of two action buttons below them. Each card shows the category name, a count
 * string built from its balance or year-to-date usage, and a description of the amount scheduled.
 * Taps on the header, cards and buttons go to caller-supplied callbacks, and a card tap passes the
 * category id and name. Private helpers build these localized strings, choosing day or hour
 * wording from the unit name.
 */
package app.home.gridlets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.dates.isWhole
import app.encore.theme.EncoreTheme
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.EncoreActionRowCard
import app.components.actionrow.MiddleActionRowConfig
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import com.syrero.android.models.timeOff.TimeOffCategory
import home.AppStrings
import home.GridletIcons
import ui.home.components.Gridlet

@Composable
fun TimeOffGridlet(
  categories: List<TimeOffCategory>?,
  showActions: Boolean,
  onHeaderClicked: () -> Unit,
  onCategoryClicked: (String, String) -> Unit,
  onRequestTimeOffClicked: () -> Unit,
  onCalculatorTimeOffClicked: () -> Unit,
) {
  Gridlet(
    icon = GridletIcons.TimeOff,
    text = stringResource(AppStrings.TimeOffCategories),
    onClick = onHeaderClicked,
  ) {
    Column(
      verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium),
      horizontalAlignment = Alignment.Start
    ) {
      // A null list renders an empty column with no cards.
      categories
        ?.forEach { category ->
          val categoryBalance = category.categoryBalanceString()

          // The secondary line falls back to an empty string when nothing is scheduled.
          EncoreActionRowCard(
            middle =
              MiddleActionRowConfig.TextContent(
                primary = category.name,
                secondary = category.getDescription().orEmpty(),
              ),
            right = ActionRowConfig2.Count(categoryBalance, true),
            onClick = { onCategoryClicked(category.id, category.name) }
          )
        }
    }
    // The request button takes the remaining row width through its weight, while the icon-only
    // calculator button keeps its own size.
    if (showActions) {
      Row {
        EncoreButton(
          style = ButtonStyle.Secondary,
          size = ButtonSize.Large,
          modifier = Modifier.weight(1f),
          text = stringResource(AppStrings.RequestTimeOff),
          iconId = GridletIcons.RequestTimeOff,
          isDisabled = false,
          onClick = { onRequestTimeOffClicked() },
        )
        Spacer(Modifier.width(EncoreTheme.spacing.small))
        EncoreButton(
          style = ButtonStyle.Secondary,
          size = ButtonSize.Large,
          iconId = GridletIcons.Calculator,
          isDisabled = false,
          onClick = { onCalculatorTimeOffClicked() },
        )
      }
    }
  }
}

// Unlimited categories show the amount used this year instead of a remaining balance.
@Composable
private fun TimeOffCategory.categoryBalanceString(): String {
  // A missing amount shows as 0, so an unlimited category with usedYearToDate 3.0 reads "3" and a
  // limited one with balance 2.5 reads "2.5".
  val text = formatNumber((if (isUnlimitedType) usedYearToDate else balance) ?: 0.0)
  // Any unit other than exactly "DAYS", including a null unit, gets the hours strings.
  val isDays = unit?.name == "DAYS"
  return if (isUnlimitedType) {
    if (isDays) stringResource(
      AppStrings.UsedDaysYearToDate,
      text
    ) else stringResource(AppStrings.UsedHoursYearToDate, text)
  } else {
    if (isDays) stringResource(
      AppStrings.RemainingDaysCount,
      text
    ) else stringResource(
      AppStrings.RemainingHoursCount, text
    )
  }
}

@Composable
private fun TimeOffCategory.getDescription(): String? {
  // Yields null when scheduled is null, so the card shows no description.
  return scheduled?.toDouble()?.let { value ->
    val formattedValue = formatNumber(value)
    val isDays = unit?.name == "DAYS"

    if (isDays) {
      // Only exactly 1.0 uses the singular form, so 0 or 1.5 use the plural.
      if (value == 1.0) stringResource(AppStrings.DayRequested, formattedValue)
      else stringResource(AppStrings.DaysRequested, formattedValue)
    } else {
      if (value == 1.0) stringResource(AppStrings.HourRequested, formattedValue)
      else stringResource(AppStrings.HoursRequested, formattedValue)
    }
  }
}

/**
 * When isWhole holds, toInt drops the ".0", so 4.0 prints as "4", while 4.25 prints as "4.25".
 */
private fun formatNumber(value: Double): String {
  return if (value.isWhole()) value.toInt().toString() else value.toString()
}
