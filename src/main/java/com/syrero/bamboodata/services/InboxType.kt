/*
 * Gives each inbox type its lowercase name, so Completed becomes "completed".
 */
package com.syrero.bamboodata.services

import java.util.Locale

enum class InboxType {
    Inbox, Completed, Sent;

    fun type() = name.lowercase(Locale.ROOT)
}
