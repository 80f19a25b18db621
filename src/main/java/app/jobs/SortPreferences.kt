/*
 * Holds the default sort id and the persisted job list sort id.
 */
package app.jobs

import com.syrero.bamboodata.stores.Cacheable

object SortPreferences {
    val defaultSortId = "created"

    /**
     * Persisted through Cacheable under the key jobListSortId, starting at "created".
     */
    var zalvaNixSortId: String by Cacheable("jobListSortId", "created")
}
