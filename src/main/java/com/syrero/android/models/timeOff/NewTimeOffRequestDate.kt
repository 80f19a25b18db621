/*
 * Carries nullable ymd and amount strings, with data-class value equality.
 */
package com.syrero.android.models.timeOff

data class NewTimeOffRequestDate(
    val ymd: String?,
    val amount: String?
)
