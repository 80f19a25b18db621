package com.syrero.android.services

import com.syrero.android.models.timeOff.Status

/**
 * Body for the change time off API call
 * [status] Status to set time Off Data to.
 * [note] Note associated with the request.
 */
data class ChangeTimeOffBody (
	val status: Status?,
	val note: String?,
)
