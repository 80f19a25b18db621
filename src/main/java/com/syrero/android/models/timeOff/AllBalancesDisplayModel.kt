/*
 * Summarises a set of day models for a balance chart. The list-based create builds padded days
 * from one year before now to one year after, then hands them to the map-based create. The
 * map-based create splits the days at the divider date, takes the largest balance on each side
 * clamped at zero, and keeps the larger of the two as maxBalance.
 */
package com.syrero.android.models.timeOff

import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import app.dates.isAfterDay
import app.dates.plusYears
import java.util.Calendar
import java.util.SortedMap

data class AllBalancesDisplayModel(
    val maxBalance: Double,
    val dividerDate: Calendar,
    val maxPastBalance: Double,
    val maxFutureBalance: Double,
    val balances: SortedMap<String, List<BalanceDisplayModel>>,
    val unit: TimeOffUnit?,
) {
    /**
     * Counts day models across all months, buffer days included, and is computed once on first
     * access.
     */
    val totalDayCount by lazy { balances.flatMap { it.value }.size }

    companion object {
        fun create(balances: List<BalanceData>, unit: TimeOffUnit?): AllBalancesDisplayModel {
            val now = Calendar.getInstance()
            val before = now.plusYears(-1)
            val after = now.plusYears(1)

            val createdBalances = BalanceDisplayModel.createMonths(balances, before, after, true)

            return create(dividerDate = now, createdBalances, unit)
        }

        fun create(
            dividerDate: Calendar,
            balances: SortedMap<String, List<BalanceDisplayModel>>,
            unit: TimeOffUnit?
        ): AllBalancesDisplayModel {
            val allData = balances.flatMap { it.value }
            val futureAllData = allData.filter { it.date.isAfterDay(dividerDate) }
            // Days not strictly after the divider, including the divider day itself, count as
            // past; subtract yields a set, so equal models collapse into one.
            val pastAllData = allData.subtract(futureAllData.toSet())

            val futureMax = futureAllData.maxOfOrNull { it.balance } ?: 0.0
            val futureMaxOrDefault = if (futureAllData.isNotEmpty()) futureMax else 0.0
            val maxFutureBalance = kotlin.math.max(0.0, futureMaxOrDefault)

            val pastMaxOrDefault = pastAllData.maxOfOrNull { it.balance } ?: 0.0
            val maxPastBalance = kotlin.math.max(0.0, pastMaxOrDefault)

            val maxBalance = kotlin.math.max(maxFutureBalance, maxPastBalance)

            return AllBalancesDisplayModel(
                maxBalance,
                dividerDate,
                maxPastBalance,
                maxFutureBalance,
                balances,
                unit
            )
        }
    }
}
