/*
 * Holds payroll items in memory; setup and teardown both reset the list to empty.
 */
package com.syrero.bamboo.Stores

import com.syrero.bamboodata.models.PayrollItemData

object PayrollStore {
    var payrollItems: List<PayrollItemData> = listOf()

    fun setup() {
        payrollItems = listOf()
    }

    fun teardown() {
        payrollItems = listOf()
    }
}
