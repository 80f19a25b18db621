package com.syrero.bamboodata.models

import java.io.Serializable

/**
 * A year-to-date paystub total and its share of the gross pay in percent.
 */
data class PaystubSummaryAmount(
    val amount: Double?,
    val percentage: Double?,
) : Serializable
