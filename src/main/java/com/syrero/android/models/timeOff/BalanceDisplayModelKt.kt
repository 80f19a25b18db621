/*
 * Pads a day list with flat days before its first day and after its last, each repeating the
 * balance of the edge day.
 */
@file:JvmName("BalanceDisplayModelKt")

package com.syrero.android.models.timeOff

import app.dates.isAfterDay
import app.dates.plusDays
import java.util.Calendar

/**
 * Each side adds bufferLength days: the days from first minus 45 through the day before first, or
 * from last plus 1 through last plus 45, because the loop stops before endDate. An empty list
 * stays unchanged.
 */
fun MutableList<BalanceDisplayModel>.addBuffer(toStart : Boolean) {
    if (this.isEmpty()) return

    val rangeStart = this.first().date
    val rangeEnd = this.last().date
    val currentBalance: Double
    val startDate: Calendar
    val endDate: Calendar

    if (toStart) {
        startDate = rangeStart.plusDays(-BalanceDisplayModel.bufferLength)
        endDate = rangeStart.clone() as Calendar
        currentBalance = this.first().balance
    } else {
        startDate = rangeEnd.plusDays(1)
        endDate = rangeEnd.plusDays(BalanceDisplayModel.bufferLength + 1)
        currentBalance = this.last().balance
    }

    val displayModels = mutableListOf<BalanceDisplayModel>()
    var date = startDate.clone() as Calendar
    while (endDate.isAfterDay(date)) {
        displayModels.add(
            BalanceDisplayModel.createDisplayModel(
                balance = currentBalance,
                date = date,
                lastBalance = currentBalance,
            )
        )
        date = date.plusDays(1)
    }

    if (toStart) {
        this.addAll(0, displayModels)
    } else {
        this.addAll(displayModels)
    }
}

/*
    Add bufferLength days of padding to the beginning and the end of the list
 */
internal fun MutableList<BalanceDisplayModel>.addBuffers() {
    // Each call reads only its own end of the list, so their order does not affect the result.
    this.addBuffer(true)
    this.addBuffer(false)
}
