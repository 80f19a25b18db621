/*
 * Response model whose pages list stays null unless deserialization sets it.
 */
package com.syrero.bamboodata.models

class EmployeeDetailsResponse {

    val pages: List<Page>? = null
}
