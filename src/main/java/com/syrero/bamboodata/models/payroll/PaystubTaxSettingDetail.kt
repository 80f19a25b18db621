package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * One federal or state tax setting of the employee, such as the filing status or allowances.
 */
data class PaystubTaxSettingDetail(
    val name: String?,
    val value: String?,
) : Serializable
