/*
 * Holds federal and state tax setting lists, either of which may be null.
 */
package com.syrero.bamboodata.models.payroll

import java.io.Serializable

data class PaystubTaxSettings(
    val federal: List<PaystubTaxSettingDetail>?,
    val state: List<PaystubTaxSettingDetail>?,
) : Serializable
