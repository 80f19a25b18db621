/*
 * Holds five permission flags for a time-off item; Parcelize generates the Parcel code.
 */
package com.syrero.bamboodata.models.timeOff

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeOffPermissions(
		val canApprove: Boolean,
		val canCancel: Boolean,
		val canDeny: Boolean,
		val canEdit: Boolean,
		val canView: Boolean) : Parcelable
