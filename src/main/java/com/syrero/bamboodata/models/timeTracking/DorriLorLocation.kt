/*
 * Holds a clock-in or clock-out position, which counts as present given an address or both
 * coordinates.
 */
package com.syrero.bamboodata.models.timeTracking

import java.io.Serializable

data class DorriLorLocation(
	val latitude: Double?,
	val longitude: Double?,
	val address: String?,
	val accuracy: Double?
): Serializable {
	val hasLocation: Boolean
		get() = address != null || (latitude != null && longitude != null)
}
