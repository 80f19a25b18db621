/*
 * Turns time off data into display values: balances converted between hours and days through the
 * repository's hours-per-day figure, unit labels, and row models for both Compose and view-based
 * lists. The Compose path builds a ListItem directly. toRowConfig assembles a RowModel from
 * describeCategory, the scheduled text and a pill built by createRowTextItem, and toRowView binds
 * that model into a new RowView. Both paths use the same scheduled-amount rule and take pill
 * colours from CompanyController.
 */
package app.timeoff

import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.bamboo.R
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.util.formatLocalized
import app.dates.isPlural
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.timeOff.TimeOffCategory
import com.syrero.bamboodata.models.timeOff.TimeOffPolicy
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import com.syrero.bamboodata.sharedUI.views.row.RowView
import java.util.Locale
import rows.compose.ListItem
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig
import ui.row.RowModel

/**
 * A null balance counts as 0, and units other than hours or days give 0. With hoursPerDay 8, a
 * 2-day balance gives 16.0.
 */
fun TimeOffType.getBalanceInHours(): Double {
    val balance = balance?.toDouble() ?: 0.0

    return when (units) {
        TimeOffUnit.HOURS -> balance
        TimeOffUnit.DAYS -> balance * getHoursPerDay()
        else -> 0.0
    }
}

fun TimeOffType.getBalanceInDays(): Double {
    val balance = balance?.toDouble() ?: 0.0

    return when (units) {
        // Inverse of getBalanceInHours: with hoursPerDay 8, a 12-hour balance gives 1.5 days.
        TimeOffUnit.HOURS -> balance / getHoursPerDay()
        TimeOffUnit.DAYS -> balance
        else -> 0.0
    }
}

/**
 * Context-based twin of createShortAmountText; both format displayAmount with the one-letter unit,
 * switching to the unlimited resource when isUnlimitedType is set.
 */
private fun TimeOffCategory.getShortAmountText(appContext: Context): String {
    val shortName = unit?.shortestName ?: ""

    return if (isUnlimitedType) {
        appContext.getString(R.string.timeoff_amount_display_unlimited, displayAmount, shortName)
    } else {
        appContext.getString(R.string.timeoff_amount_display_short, displayAmount, shortName)
    }
}

@Composable
private fun createShortAmountText(category: TimeOffCategory): String {
    val shortName = category.unit?.shortestName ?: ""

    return if (category.isUnlimitedType) {
        stringResource(R.string.timeoff_amount_display_unlimited, category.displayAmount, shortName)
    } else {
        stringResource(R.string.timeoff_amount_display_short, category.displayAmount, shortName)
    }
}

@Composable
fun TimeOffCategory.createRowConfigCompose(
    divider: Boolean,
    onClick: (id: String, name: String) -> Unit,
) {
    // Scheduled text appears only for a positive amount, and the unit name is plural only above
    // 1.0, so 1.0 and 0.5 both use the singular.
    val scheduledText = scheduled?.takeIf { it > 0 }?.let { scheduledAmount ->
        val formattedScheduled = scheduledAmount.formatLocalized()
        val unitName = unit?.longName(scheduledAmount > 1.0)?.lowercase(Locale.getDefault()) ?: ""
        stringResource(R.string.timeoff_requested, formattedScheduled, unitName)
    }

    ListItem(
        leftConfig = LeftConfig.WrappedIconCompose(
            iconResId = iconDrawable(),
        ),
        middleConfig = MiddleConfig.StandardCompose(
            primary = name,
            secondary = scheduledText,
        ),
        rightConfig = RightConfig.PillTextComposeConfig(
            text = createShortAmountText(category = this@createRowConfigCompose),
            fgColor = CompanyController.getCompanyColor(),
            bgColor = CompanyController.getCompanyColorLightest(),
            true,
        ),
        showDivider = divider,
        onClick = { onClick(id, name) }
    )
}

/**
 * The spoken summary from describeCategory goes into customLeftLabel. The click lambda is wrapped
 * only when onClick is non-null, so a null onClick gives a row with no click handler.
 */
fun TimeOffCategory.toRowConfig(showDivider: Boolean, context: Context, onClick: ((id: String, name: String) -> Unit)?): RowModel {
    val rowAmount: String = describeCategory(context)

    val left: LeftConfig = LeftConfig.WrappedIcon(iconResId = iconDrawable())
    val scheduledText: String? = scheduled?.takeIf { it > 0 }?.let { scheduledAmount ->
        context.getString(R.string.timeoff_requested, scheduledAmount.formatLocalized(), unit?.longName(isPlural = scheduledAmount > 1.0)?.lowercase(Locale.getDefault()) ?: "")
    }
    val middle: MiddleConfig = MiddleConfig.Standard(
        primary = name,
        secondary = scheduledText,

        )
    val onClickListener : (() -> Unit)? = onClick?.let {
        {
            it(id, name)
        }
    }

    val right: RightConfig = createRowTextItem(context)

    val accessibilityLabel = context.getString(R.string.bhr_timeoff_row_accessibility_label, name)

    return RowModel(
        null,
        leftConfig = left,
        middleConfig = middle,
        rightConfig = right,
        showDivider = showDivider,
        onClick = onClickListener,
        customLeftLabel = rowAmount,
        customDescription = accessibilityLabel,
    )

}

fun TimeOffCategory.toRowView(showDivider: Boolean, context: Context, onClick: (id: String, name: String) -> Unit): RowView {
    val rowView = RowView(context)

    val rowConfig = this.toRowConfig(
        showDivider = showDivider,
        context = context,
        onClick = onClick
    )

    rowView.bindConfig(rowConfig)
    return rowView
}

private fun TimeOffCategory.describeAmount(appContext: Context): String {
    // Uses the long unit name, pluralised by amt.isPlural(), unlike the one-letter name shown in
    // the pill.
    val shortName = unit?.longName(isPlural = amt.isPlural())

    return if (isUnlimitedType) {
        appContext.getString(R.string.timeoff_amount_display_unlimited, displayAmount, shortName)
    } else {
        appContext.getString(R.string.timeoff_amount_display, displayAmount, shortName)
    }
}

private fun TimeOffCategory.describeCategory(appContext: Context): String {
    var amountText = describeAmount(appContext)
    // Plurality here comes from isPlural() rather than the greater-than-1.0 comparison that the
    // row builders use.
    val scheduledText = scheduled?.takeIf { it > 0 }?.let { scheduledAmount ->
        val unitName = unit?.longName(isPlural = scheduledAmount.isPlural())
        appContext.getString(R.string.timeoff_requested, scheduledAmount.formatLocalized(), unitName)
    }
    if(scheduledText!= null){
        amountText = "$scheduledText. $amountText"
    }

    // Parts are joined with a full stop and space, in the order name, scheduled text if any, then
    // amount text.
    return "$name. $amountText"
}

private fun TimeOffCategory.createRowTextItem(appContext: Context): RightConfig.PillTextConfig {
    val textColor = CompanyController.getCompanyColor()
    val backgroundColor = CompanyController.getCompanyColorLightest()
    val pillTextLabel = getShortAmountText(appContext)

    return RightConfig.PillTextConfig(pillTextLabel, textColor, backgroundColor, true)
}

/**
 * Discretionary requests show usedYearToDate instead of the balance on the request date. A null
 * value gives null; otherwise the result is the formatted number, a space and getUnitName of the
 * request's unit.
 */
val TimeOffRequest.balanceOnDateText: String?
    get() = when {
        isDiscretionaryPolicy() -> usedYearToDate
        else -> balanceOnDateOfRequest
    }?.let {
        it.formatLocalized() + " " + amount.unit.getUnitName()
    }

fun TimeOffUnit.getUnitName(): String = when(this) {
    TimeOffUnit.HOURS -> "hours"
    TimeOffUnit.DAYS -> "days"
    else -> ""
}

fun TimeOffUnit.getShortUnitName(): String = when(this) {
    TimeOffUnit.HOURS -> "hrs"
    TimeOffUnit.DAYS -> "days"
    else -> ""
}

/**
 * Takes the first letter of the short name, so HOURS gives "h" and DAYS gives "d". A null or any
 * other unit gives an empty string, and takeIf keeps substring(0, 1) from running on it.
 */
val TimeOffUnit?.shortestName: String
    get() = this?.getShortUnitName()?.takeIf { it.isNotEmpty() }?.substring(0, 1) ?: ""


/**
 * Compares against the TimeOffPolicy from the android models package, not the bamboodata one
 * imported above.
 */
fun TimeOffRequest.isDiscretionaryPolicy(): Boolean = policyType == com.syrero.android.models.timeOff.TimeOffPolicy.DISCRETIONARY

/**
 * Returns a short display label for the time off unit, with pluralization applied.
 * Ex. TimeOffUnit.HOURS -> "hrs"
 * Ex. TimeOffUnit.DAYS, isPlural = true -> "days"
 * Ex. TimeOffUnit.DAYS, isPlural = false -> "day"
 */
fun TimeOffUnit.getUnitLabel(isPlural: Boolean): String = when (this) {
    // Hours are never pluralised; isPlural affects only DAYS.
    TimeOffUnit.HOURS -> "hrs"
    TimeOffUnit.DAYS -> "day${if (isPlural) "s" else ""}"
    else -> ""
}

/**
 * Read on every call, so conversions use the repository's current value; the Float is widened to
 * Double in the arithmetic.
 */
private fun getHoursPerDay(): Float = TimeOffRepository.hoursPerDay
