package com.syrero.android.stores

/**
 * Encapsulates a counter, stored using [EncryptedPref]
 * under the given key, of the number of times we have
 * prompted for one of the supported permission types.
 */
class PermissionPromptCounter(permsPromptCountKey: String) {
    private val store: EncryptedPref<Int> = EncryptedPref(permsPromptCountKey, 0)
    /**
     * This is true once the stored count reaches 2. A missing value reads as 0.
     */
    val isPromptExceeded get() = permsPromptCount > 1

    private val permsPromptCount: Int by this.store

    companion object {
        /**
         * Each counter uses its own preference key, so the counts never overlap.
         */
        private val CAMERA = PermissionPromptCounter("cameraPermsPromptCount")
        val PUSH_NOTIFICATION = PermissionPromptCounter("pushNotificationPermsPromptCount")
        private val CALENDAR = PermissionPromptCounter("calendarPermsPromptCount")
        private val LOCATION = PermissionPromptCounter("locationPermsPromptCount")
    }
}
