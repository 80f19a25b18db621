/*
 * Serializable holiday record holding a name, a pay multiplier and paid hours, each of them
 * nullable.
 */
package com.syrero.bamboodata.domains.timeTracking

import java.io.Serializable

data class Holiday(
    val name: String?,
    val multiplier: Double?,
    val paidHours: Double?
): Serializable
