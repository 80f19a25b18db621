package app.timeoff

import com.syrero.bamboodata.stores.Cacheable

/**
 * Cache for the last selected time off type id.
 */
object LastSelectedTypeStore {

    /**
     * Default value is an empty string.
     */
    var lastSelectedTimeOffTypeId: String by Cacheable("lastSelectedTimeOffTypeId", "")

    /**
     * Clears any cached time off type id
     */
    fun clearLastSelectedTypeId() {
        // This resets to the cache's own default, so a cleared id reads the same as one never set.
        lastSelectedTimeOffTypeId = ""
    }
}
