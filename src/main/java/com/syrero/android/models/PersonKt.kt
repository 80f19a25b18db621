/*
 * Searches by employee ID first and falls back to user ID when employeeId is null or matches no
 * one.
 */
@file:JvmName("PersonKt")

package com.syrero.android.models

fun List<Person>.getPersonById(employeeId: Int?, userId: Int? = null): Person? {
    return (employeeId?.let { id -> firstOrNull { it.employeeId == id } }
        ?: userId?.let { id -> firstOrNull { it.userId == id } })
}
