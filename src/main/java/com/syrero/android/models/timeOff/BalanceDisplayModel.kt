/*
 * Expands sparse balance readings into one display model per calendar day, grouped by month key.
 * createMonths sorts the readings, advances one mutable Calendar a day at a time, lets
 * getNextBalance match the next reading to that day, and snapshots each day through
 * createDisplayModel.
 */
package com.syrero.android.models.timeOff

import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import app.dates.addDays
import app.dates.formatMonthYear
import app.dates.formatNumber
import app.dates.formatShortDate
import app.dates.isAfterDay
import app.dates.isPlural
import app.dates.isSameDay
import app.dates.isToday
import app.dates.toTwoDigits
import java.util.Calendar
import java.util.SortedMap

data class BalanceDisplayModel(
    val monthKey: String, // "2021-03"
    val month: String,
    val date: Calendar,
    val balance: Double,
    private val lastBalance: Double,
    val scaledBalance: Double = kotlin.math.max(0.0, balance),
    val scaledLastBalance: Double = kotlin.math.max(0.0, lastBalance)
) {
    /**
     * Evaluated once against the clock at first access, so the model keeps that first answer.
     */
    val isAfterToday by lazy { date.isAfterDay(Calendar.getInstance()) }

    val isToday by lazy { date.isToday() }

    @Composable
    fun displayBalance(unit: TimeOffUnit?): String {
        // A null unit gives an empty suffix, leaving a trailing space after the number.
        val unitText = unit
            ?.let { it.longName(balance.isPlural()).capitalize(Locale.current) }
            .orEmpty()

        return date.formatShortDate() + "  · " + balance.formatNumber() + " $unitText"
    }

    companion object {

        const val bufferLength = 45

        /**
         * Mutates date forward one day and uses at most one reading: a reading at index+1 on that
         * day returns its balance (lastBalance if null) and the new index, otherwise lastBalance
         * and index unchanged. Example: readings Jan 1=5 and Jan 3=8 at index 0 give (5, 0) for
         * Jan 2, then (8, 1) for Jan 3.
         */
        private fun getNextBalance(
            lastBalance: Double,
            date: Calendar,
            sortedBalances: List<BalanceData>,
            index: Int
        ): Pair<Double, Int> {
            // Moves the given date forward by one day
            date.addDays(1)

            val nextIndex = index + 1

            val possibleUpdatedBalanceInList = sortedBalances.getOrNull(nextIndex)
            possibleUpdatedBalanceInList?.date?.let { balanceDate ->
                if (balanceDate.isSameDay(date)) {
                    return Pair(possibleUpdatedBalanceInList.balance ?: lastBalance, nextIndex)
                }
            }

            // Don't increment -- this was not a match
            return Pair(lastBalance, index)
        }

        fun createDisplayModel(balance: Double, date: Calendar, lastBalance: Double): BalanceDisplayModel {

            // The clone is needed because createMonths keeps mutating one Calendar; without it
            // every model would share that date.
            return BalanceDisplayModel(
                "${date.get(Calendar.YEAR)}-${date.get(Calendar.MONTH).toTwoDigits()}",
                date.formatMonthYear(),
                date.clone() as Calendar,
                balance,
                lastBalance
            )
        }

        /**
         * Given a list of balance data, return display models for every day from start to end, grouped by month key
         * Scaled values of display models are clamped to be >= 0
         */
        fun createMonths(
            balanceDatas: List<BalanceData>,
            start: Calendar,
            end: Calendar,
            addBuffer: Boolean = false,
        ): SortedMap<String, List<BalanceDisplayModel>> {
            val sortedBalanceDatas =
                balanceDatas.sortedWith(Comparator { o1, o2 -> compareValues(o1.date, o2.date) })

            val doesAnyDataProceedStartDate = sortedBalanceDatas.firstOrNull()?.date?.isAfterDay(start) ?: false

            val date = start.clone() as Calendar
            // The first reading seeds the balance (0.0 when the list is empty or the reading's
            // balance is null), and index 0 marks it as used.
            var lastBalance = sortedBalanceDatas.firstOrNull()?.balance ?: 0.0
            val models = mutableListOf(createDisplayModel(lastBalance, date, lastBalance))

            var index = 0
            // The date advances before each model is added, so the end day is included: start Jan
            // 1 and end Jan 3 yield Jan 1, Jan 2 and Jan 3.
            while (end.isAfterDay(date)) {
                // Moves the date to the next day and gets the balance for that day
                val nextBalance = getNextBalance(lastBalance, date, sortedBalanceDatas, index)
                val balance = nextBalance.first
                index = nextBalance.second
                models.add(createDisplayModel(balance, date, lastBalance))

                lastBalance = balance
            }

            if (addBuffer) models.addBuffers()

            // groupBy keeps day order within each month, and toSortedMap orders the months by key.
            return models.groupBy { it.monthKey }.toSortedMap()
        }
    }
}
