/*
 * Request body holding one nullable, mutable integer status.
 */
package com.syrero.android.services

data class StatusBody(
    var status: Int?
)
