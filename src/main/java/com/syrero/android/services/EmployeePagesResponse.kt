/*
 * Wraps a list of PageInfo entries as one response object.
 */
package com.syrero.android.services

data class EmployeePagesResponse(
    val pages: List<PageInfo>)
