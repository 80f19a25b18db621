package com.syrero.bamboodata.models

import java.io.Serializable

/**
 * One federal or state withholding setting shown on a paystub, such as the filing status.
 */
data class PaystubWithholdingItem(
    val label: String?,
    val value: String?,
) : Serializable
