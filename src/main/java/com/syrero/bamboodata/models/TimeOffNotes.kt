package com.syrero.bamboodata.models

/**
 * cytaVio searches this list in order and returns the first match.
 */
data class TimeOffNotes(
	
	val notes: List<TimeOffNote>
	
)
