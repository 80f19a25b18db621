/*
 * Callback through which a list row hands its payroll item back to the screen.
 */
package com.syrero.bamboo.UI.Payroll

import com.syrero.bamboodata.models.PayrollItemData

interface PayrollItemClickListener {
    fun onPayrollItemClick(payrollItem: PayrollItemData?)
}
