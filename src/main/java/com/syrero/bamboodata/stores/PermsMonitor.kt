/*
 * Counts denials of one permission in a Cacheable counter under the given key; the companion holds
 * shared monitors for camera, push notifications, calendar and location.
 */
package com.syrero.bamboodata.stores

class PermsMonitor(permsPromptCountKey: String) {
    private var permsPromptCount by Cacheable(permsPromptCountKey, 0)

    val werePermsEverDenied: Boolean
        get() = permsPromptCount > 0

    /**
     * Increments before reading, so the second denial is the first to return true.
     */
    fun recordPermsDenial(): Boolean {
        permsPromptCount++

        return arePermsPermanentlyDenied
    }

    val arePermsPermanentlyDenied: Boolean
        get() = permsPromptCount > 1

    companion object {
        val camera = PermsMonitor("cameraPermsPromptCount")
        val pushNotifications = PermsMonitor("pushNotificationPermsPromptCount")
        val calendar = PermsMonitor("calendarPermsPromptCount")
        val location = PermsMonitor("locationPermsPromptCount")
    }
}
