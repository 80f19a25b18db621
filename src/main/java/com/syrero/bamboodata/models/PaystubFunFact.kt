package com.syrero.bamboodata.models

import java.io.Serializable

/**
 * A short fact about the pay shown with a check's detail.
 */
data class PaystubFunFact(
    val title: String?,
    val description: String?,
) : Serializable
