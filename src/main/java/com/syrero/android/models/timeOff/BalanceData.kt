/*
 * One optional dated balance reading, the input to BalanceDisplayModel.createMonths.
 */
package com.syrero.android.models.timeOff

import java.util.Calendar

data class BalanceData(
    val date: Calendar?,
    val balance: Double?
)
