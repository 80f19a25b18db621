/*
 * Expands sorted balance records into one display model per day over a range, grouped under a
 * year-month key. createMonths moves a shared day cursor forward. getNextBalance advances it and
 * takes a record's balance only when the next record falls on that day, otherwise carrying the
 * previous balance forward. addBuffers can then pad both ends with constant balances. Each model
 * also supplies composable text and colours that differ for days after today.
 */
package com.syrero.bamboodata.models.timeOff

import com.syrero.android.models.timeOff.BalanceData
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.LocaleList
import app.util.addDays
import app.util.formatDate
import app.util.formatLocalized
import app.util.formatMonthYear
import app.util.isOnOrAfterNextDay
import app.dates.isPlural
import app.util.isSameDay
import app.util.isToday
import app.util.monthName
import app.util.plusDays
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.controllers.CompanyController
import theme2.LocalColors
import java.util.Calendar
import java.util.SortedMap

data class BalanceDisplayModel(
    val monthKey: String,
    val month: String,
    val date: Calendar,
    val balance: Double,
    private val lastBalance: Double,
    val scaledBalance: Double = maxOf(0.0, balance),
    val scaledLastBalance: Double = maxOf(0.0, lastBalance)
) {
    /**
     * Evaluated once, against the time of first access.
     */
    val isAfterToday: Boolean by lazy { date.isOnOrAfterNextDay(Calendar.getInstance()) }
    val isToday: Boolean by lazy { date.isToday() }

    @Composable
    fun displayBalance(unit: TimeOffUnit?): String {
        // The plural form follows the balance, and the name is empty when unit is null.
        val unitName = unit?.longName(balance.isPlural())?.capitalize(LocaleList.current) ?: ""
        return "${date.formatDate()}  \u00b7 ${balance.formatLocalized()} $unitName"
    }

    @Composable
    fun backGradientStartColor(): Color =
        if (isAfterToday) LocalColors.current.futureGradientStart
        else Color(CompanyController.companyColorLightest).copy(alpha = 0.8f)

    @Composable
    fun backGradientEndColor(): Color =
        if (isAfterToday) LocalColors.current.futureGradientEnd
        else Color(CompanyController.companyColorLightest).copy(alpha = 0.08f)

    @Composable
    fun balanceTint(): Color =
        if (isAfterToday) LocalColors.current.futureBalanceTint
        else Color(CompanyController.companyColor)

    companion object {
        // Keys are year and month name joined by a hyphen, and the map returned by createMonths
        // orders them as strings.
        fun createDisplayModel(balance: Double, date: Calendar, lastBalance: Double) =
            BalanceDisplayModel(
                monthKey = "${date.get(Calendar.YEAR)}-${monthName(date.get(Calendar.MONTH))}",
                month = date.formatMonthYear(),
                date = date.clone() as Calendar,
                balance = balance,
                lastBalance = lastBalance
            )

        // The caller's currentDate is mutated here, which is what moves the loop in createMonths
        // forward.
        private fun getNextBalance(
            currentBalance: Double,
            currentDate: Calendar,
            balances: List<BalanceData>,
            currentIndex: Int
        ): Pair<Double, Int> {
            currentDate.addDays(1)
            val nextIndex = currentIndex + 1
            // The index moves only when the next record lies on exactly the new day.
            balances.getOrNull(nextIndex)?.let { possible ->
                possible.date?.let { possibleDate ->
                    if (possibleDate.isSameDay(currentDate)) {
                        // A matched record with a null balance still consumes its index but keeps
                        // the current balance.
                        return Pair(possible.balance ?: currentBalance, nextIndex)
                    }
                }
            }

            // If no more values retain the previous data point:
            return Pair(currentBalance, currentIndex)
        }

        fun createMonths(
            balanceDatas: List<BalanceData>,
            start: Calendar,
            end: Calendar,
            addBuffer: Boolean = false
        ): SortedMap<String, List<BalanceDisplayModel>> {
            var index = 0
            // sortedBy puts records with a null date first.
            val balances = balanceDatas.sortedBy { it.date }

            val first = balances.firstOrNull()
            val startDate = first?.date
            // Reports a first record that has no date or lies after start, but still continues
            // building.
            if (first != null && (startDate == null || startDate.isOnOrAfterNextDay(start))) {
                BambooApplication.crashReporter()
                    .report(Exception("Received an invalid first date for timeoff category calculator. $startDate."))
            }

            val currentDate = start.clone() as Calendar
            // The first record's balance seeds every day before that record's date, and empty
            // input seeds 0.0.
            var currentBalance = balances.firstOrNull()?.balance ?: 0.0
            val modelList = mutableListOf(createDisplayModel(currentBalance, currentDate, currentBalance))

            while (end.isOnOrAfterNextDay(currentDate)) {
                val (newBalance, newIndex) = getNextBalance(currentBalance, currentDate, balances, index)
                index = newIndex
                // lastBalance is the previous day's value, so a step from 5.0 to 6.0 gives balance
                // 6.0 and lastBalance 5.0.
                modelList.add(createDisplayModel(newBalance, currentDate, currentBalance))
                currentBalance = newBalance
            }

            // Only AllBalancesDisplayModel.create requests buffers.
            if (addBuffer) modelList.addBuffers()

            return modelList.groupBy { it.monthKey }.toSortedMap()
        }

        // Number of days added on each side by addBuffer.
        const val bufferLength = 45
    }
}

/**
 * Pads one end with days that repeat the edge balance, with lastBalance equal to balance so the
 * line stays flat.
 */
fun MutableList<BalanceDisplayModel>.addBuffer(toStart: Boolean) {
    if (isEmpty()) return

    val startDate = first().date
    val endDate = last().date

    // The start buffer spans from bufferLength days before the first day up to that day, and the
    // end buffer begins the day after the last day.
    val bufferStartDate = if (toStart)
        startDate.plusDays(-BalanceDisplayModel.bufferLength)
    else
        endDate.plusDays(1)

    val bufferEndDate = if (toStart)
        startDate.clone() as Calendar
    else
        endDate.plusDays(BalanceDisplayModel.bufferLength + 1)

    val balance = if (toStart) first().balance else last().balance

    val buffer = mutableListOf<BalanceDisplayModel>()
    var currentDate = bufferStartDate.clone() as Calendar
    while (bufferEndDate.isOnOrAfterNextDay(currentDate)) {
        buffer += BalanceDisplayModel.createDisplayModel(balance, currentDate, balance)
        currentDate = currentDate.plusDays(1)
    }

    // Prepending keeps the list in date order.
    if (toStart) addAll(0, buffer)
    else addAll(buffer)
}

private fun MutableList<BalanceDisplayModel>.addBuffers() {
    // The start buffer is added first, and the end buffer then reads last(), which the prepend
    // does not change.
    addBuffer(true)
    addBuffer(false)
}
