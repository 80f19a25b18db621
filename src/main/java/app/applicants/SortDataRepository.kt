/*
 * Resolves which sort field applies to a job, preferring a stored setting and otherwise a default
 * from ApplicationSortItem, with subclasses supplying storage.
 */
package app.applicants

import app.util.doAsync

abstract class SortDataRepository {
    /**
     * A null jobId is looked up under defaultId, but the fallback still receives the original
     * null; a stored row with a null sortId also falls back.
     */
    fun resolveSort(jobId: String?): String? {
        return loadSortData(jobId ?: ApplicationSortParams.defaultId).let { it?.sortId } ?: ApplicationSortItem.getSortFieldFor(jobId)
    }
    /**
     * The callback runs inside the doAsync block, so it cannot assume the calling thread.
     */
    fun resolveSortAsync(jobId: String?, callback: (String?) -> Unit) {
        doAsync { callback(resolveSort(jobId)) }
    }
    protected abstract fun loadSortData(jobId: String): ApplicationSortParams?
    abstract fun saveSortData(applicationSortData: ApplicationSortParams)
}
