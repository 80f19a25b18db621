package com.syrero.bamboodata.models

import com.syrero.android.models.Person
import java.util.Calendar

/**
 * A comment on a time off request: its text, when and by whom it was written. The API names the
 * employee only by id; TimeOffRequest.populatePersons links the matching person.
 */
data class Comment(
    val comment: String?,
    val commentDate: Calendar?,
    val commenterName: String?,
    val employeeId: String?,
) {
    var person: Person? = null
}
