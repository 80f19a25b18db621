package app.timeoff

import app.dates.formatNumber
import app.util.abs
import com.syrero.bamboodata.models.timeOff.TimeOffUnit

/** The plural name of a balance's unit ("hours", "days"), as the category picker labels balances. */
fun unitLabel(unit: TimeOffUnit): String = unit.longName(true)

/**
 * The employee's balance on the date of the request with its unit ("7.5 hours"), or null when the
 * response carries no balance.
 */
fun com.syrero.android.models.timeOff.TimeOffRequest.getBalanceOnDateText(): String? =
    balanceOnDateOfRequest?.let { balance -> "${balance.formatNumber()} ${amount.unit.longName(balance.abs() != 1.0)}" }
