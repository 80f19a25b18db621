/*
 * Holds an inbox total and item list, which default to zero and null.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.models.InboxItem

data class InboxResponse(
    val total: Int = 0,
    val items: ArrayList<InboxItem>? = null
)
