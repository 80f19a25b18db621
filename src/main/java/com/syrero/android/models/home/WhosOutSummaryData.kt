package com.syrero.android.models.home

import com.syrero.android.models.Person
import com.syrero.android.models.calendar.WhosOutItem

/**
 * Who is out today: the count, the time off events and the persons they refer to.
 */
data class WhosOutSummaryData(
    val count: Int,
    val events: List<WhosOutItem>?,
    val personList: List<Person> = emptyList()
)
