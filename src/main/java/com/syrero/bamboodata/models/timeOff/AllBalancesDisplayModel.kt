/*
 * Holds per-month daily balance models together with the highest balances before and after a
 * divider date. The overload taking raw records builds days from one year before to one year after
 * the current time, with buffers, and then hands them to the second overload. That overload splits
 * the days at the divider and computes the maxima, each floored at zero.
 */
package com.syrero.bamboodata.models.timeOff

import com.syrero.android.models.timeOff.BalanceData
import app.util.isOnOrAfterNextDay
import app.util.plusYears
import java.util.Calendar
import java.util.SortedMap

/*
Contains the normalized balance data.

balances: [month: [balances]]
maxBalance: Maximum balance for all months.
 */
data class AllBalancesDisplayModel(
    val maxBalance: Double,
    val dividerDate: Calendar,
    val maxPastBalance: Double,
    val maxFutureBalance: Double,

    val balances: SortedMap<String, List<BalanceDisplayModel>>,
    val unit: TimeOffUnit?
) {

    /**
     * Counts every day model across all months, computed once on first access.
     */
    val totalDayCount by lazy {
        balances.values.sumOf { it.count() }
    }

    companion object {

        fun create(balances: List<BalanceData>, unit: TimeOffUnit?) : AllBalancesDisplayModel {
            val dividerDate = Calendar.getInstance()
            val start = dividerDate.plusYears(-1)
            val end = dividerDate.plusYears(1)
            val monthBalances = BalanceDisplayModel.createMonths(balances, start, end, true)
            return create(dividerDate, monthBalances, unit)
        }

        fun create(dividerDate: Calendar, balances: SortedMap<String, List<BalanceDisplayModel>>, unit: TimeOffUnit?) : AllBalancesDisplayModel {
            val allBalances = balances.values.flatten()
            // The days that isOnOrAfterNextDay places after the divider count as future; all
            // remaining days count as past.
            val futureBalances = allBalances.filter { it.date.isOnOrAfterNextDay(dividerDate) }

            val raiseOrigin = 0.0

            // Flooring at raiseOrigin keeps the maximum at least 0.0, so future balances of -3 and
            // -1, or no future days at all, give 0.0.
            val maxFuture = maxOf(raiseOrigin, futureBalances.maxOfOrNull { it.balance } ?: raiseOrigin)
            // subtract works on sets and data-class equality, so identical days collapse, which
            // leaves the maximum unchanged.
            val maxPast = maxOf(raiseOrigin, allBalances.subtract(futureBalances.toSet()).maxOfOrNull { it.balance } ?: raiseOrigin)
            // For example, maxPast 12.5 and maxFuture 20.0 give maxBalance 20.0.
            val max = maxOf(maxFuture, maxPast)

            return AllBalancesDisplayModel(
                maxBalance = max,
                dividerDate = dividerDate,
                maxPastBalance = maxPast,
                maxFutureBalance = maxFuture,
                balances = balances,
                unit = unit
            )
        }
    }
}
