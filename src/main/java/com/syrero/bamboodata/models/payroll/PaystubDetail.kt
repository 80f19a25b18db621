package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * One paystub as v1/pay-stubs/{type}/{id} returns it: the payroll run it belongs to (its pay
 * period and pay date) and the check with its amounts.
 */
data class PaystubDetail(
    val payroll: PaystubPayroll?,
    val check: PaystubCheckDetail?,
) : Serializable
