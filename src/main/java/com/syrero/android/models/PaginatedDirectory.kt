package com.syrero.android.models

/**
 * One page of the company directory with the links to the pages around it.
 */
data class PaginatedDirectory(
    val employees: List<Employee> = listOf(),
    val pagination: Pagination = Pagination(null, null),
)
