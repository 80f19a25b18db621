/*
 * Pairs a time-off request with people; distributePersons passes a non-null person list to the
 * request.
 */
package com.syrero.android.models.timeOff

import com.syrero.android.models.Person

data class TimeOffDetailsResponse(
    val request: TimeOffRequest,
    val persons: List<Person>?
) {
    fun distributePersons(){
        persons?.let {
            request.populatePersons(it)
        }
    }
}
