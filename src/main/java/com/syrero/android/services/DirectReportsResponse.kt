/*
 * One page of persons with its pagination data; either may be null.
 */
package com.syrero.android.services

import com.syrero.android.models.Pagination
import com.syrero.android.models.Person

data class DirectReportsResponse(
    val persons: List<Person>?,
    val pagination: Pagination?
)
