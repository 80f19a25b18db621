/*
 * Builds locale-aware month and year pickers for a calendar on top of one shared dropdown
 * composable. monthDropdown and yearDropdown turn their Int selection into a list of options and a
 * button label, then pass untyped values to calendarDropdown, and their callbacks cast them back
 * to Int. calendarDropdown keeps the open flag in a remembered MutableState. A button toggles the
 * flag, and dismissing the menu or picking an item clears it. Each time the menu opens, it scrolls
 * so the selected option is in view.
 */
package app.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The selection is found with indexOf, so it is matched by equality. If it is not among the
 * options, there is no auto-scroll and no item is drawn bold. width is taken in dp.
 */
@Composable
private fun calendarDropdown(
    selected: Any,
    label: String,
    options: List<Any>,
    itemLabel: (Any) -> String,
    onItemSelected: (Any) -> Unit,
    modifier: Modifier = Modifier,
    width: Int = 180,
) {
    val expandedState = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    val scrollState = rememberScrollState(0)
    val selectedIndex = options.indexOf(selected)
    // The scroll target assumes every item is 48dp tall, so the offset is index times that height.
    // For example, index 5 at density 2.0 gives 5 * 96 = 480 px.
    val itemHeightPx = with(density) { 48.dp.toPx() }

    // Scroll to the selected item whenever the dropdown opens
    LaunchedEffect(isExpanded(expandedState)) {
        // The effect is keyed on the open flag, so it reruns on both opening and closing. This
        // check limits scrolling to opening with a selection that is present in the options.
        if (isDropdownExpanded(expandedState) && selectedIndex >= 0) {
            scrollState.animateScrollTo((selectedIndex * itemHeightPx).toInt())
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        EncoreButton(
            ButtonStyle.Default,
            ButtonSize.Small,
            onClick = {
                toggleExpanded(expandedState)
            },
            text = label,
            isActive = isExpanded(expandedState),
        )
        DropdownMenu(
            expanded = isExpanded(expandedState),
            onDismissRequest = {
                collapseDropdown(expandedState)
            },
            modifier = Modifier.width(width.dp).heightIn(max = 300.dp),
            scrollState = scrollState,
            containerColor = EncoreTheme.colors.surface.menu,
        ) {
            // Choosing an option reports it through onItemSelected first and then closes the menu.
            options.forEach {
                DropdownMenuItem(
                    text = {
                        Text(
                            text = itemLabel(it),
                            fontWeight = if (it == selected) FontWeight.Bold else FontWeight.Normal,
                            style = EncoreTheme.fontSize.medium,
                        )
                    },
                    onClick = {
                        onItemSelected(it)
                        setDropdownExpanded(expandedState, false)
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = EncoreTheme.colors.text.primary,
                        leadingIconColor = EncoreTheme.colors.icon.neutral,
                        trailingIconColor = EncoreTheme.colors.icon.neutral,
                        disabledTextColor = EncoreTheme.colors.text.disabled,
                        disabledLeadingIconColor = EncoreTheme.colors.icon.muted,
                        disabledTrailingIconColor = EncoreTheme.colors.icon.muted
                    ),
                    contentPadding = PaddingValues(horizontal = EncoreTheme.spacing.medium, vertical = EncoreTheme.spacing.small)
                )
            }
        }
    }
}

/**
 * These private helpers are the only places that read or write the open flag. The public wrappers
 * below delegate to them.
 */
private fun isExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun toggleExpanded(state: MutableState<Boolean>) {
    setExpanded(state, !isExpanded(state))
}

private fun collapseDropdown(state: MutableState<Boolean>) {
    setExpanded(state, false)
}

/**
 * The public wrappers are used by the scroll effect and by item clicks.
 */
fun isDropdownExpanded(state: MutableState<Boolean>): Boolean {
    return isExpanded(state)
}

fun setDropdownExpanded(state: MutableState<Boolean>, value: Boolean) {
    setExpanded(state, value)
}

@Composable
fun monthDropdown(
    selectedMonth: Int,
    onMonthSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the first configured locale is used. Both remembered values below are recomputed when
    // it changes.
    val locale = LocalConfiguration.current.locales[0]
    val months = remember(locale) {
        // take(12) keeps the twelve regular months, because DateFormatSymbols can return a
        // thirteenth month entry. Each name is paired with its zero-based index and has its first
        // letter title-cased for the locale.
        DateFormatSymbols.getInstance(locale).months.take(12)
            .mapIndexed { i, name ->
                val capitalized = name.replaceFirstChar { ch ->
                    if (ch.isLowerCase()) ch.titlecase(locale) else ch.toString()
                }
                i to capitalized
            }
    }
    val label = remember(selectedMonth, locale) {
        // Calendar.MONTH is zero-based, which matches the option indices 0..11. The day is set to
        // 1 before the month so that a current day such as the 31st cannot roll a shorter month
        // over into the next one.
        val cal = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.MONTH, selectedMonth) }
        SimpleDateFormat("MMMM", locale).format(cal.time)
            .replaceFirstChar { ch -> if (ch.isLowerCase()) ch.titlecase(locale) else ch.toString() }
    }
    calendarDropdown(
        selected = selectedMonth,
        label = label,
        options = months.map { item -> item.first },
        itemLabel = { monthIndex -> months[monthIndex as Int].second },
        onItemSelected = { monthIndex: Any -> onMonthSelected(monthIndex as Int) },
        modifier = modifier,
        width = 180,
    )
}

@Composable
fun yearDropdown(
    selectedYear: Int,
    onYearSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list holds 201 years centred on the selection, so selectedYear 500 gives 400..600.
    // Because it is keyed on the selection, the range re-centres after each pick.
    val years = remember(selectedYear) { (selectedYear - 100..selectedYear + 100).toList() }
    // The label is just the year number, and the menu is narrower than the month menu.
    calendarDropdown(
        selected = selectedYear,
        label = selectedYear.toString(),
        options = years,
        itemLabel = { it.toString() },
        onItemSelected = { it -> onYearSelected(it as Int) },
        modifier = modifier,
        width = 120,
    )
}
