package com.syrero.android.models

/**
 * The company directory, or the part of it that was asked for.
 */
data class Directory(
    val employees: List<Employee> = listOf(),
)
