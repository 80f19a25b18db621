/*
 * Loads a timesheet's detail and its padding days in parallel from the time-tracking API, merges
 * them into one display list, and posts the result to registered LiveData observers. Observers are
 * held weakly in a copy-on-write list, so notifications can iterate while observers are added or
 * removed. The merged detail is cached in timesheetDetail, and load reuses it unless forced. The
 * cache is cleared when a fetch starts, on release, and when the last observer is removed.
 * Lifecycle calls are forwarded to a lazily built ClockStatusSubscriber.
 */
package timesheet2

import androidx.lifecycle.MutableLiveData
import app.data.state.LoadState
import app.data.state.Resource2
import app.util.runAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.IDailyDetailDisplayItem
import com.syrero.bamboodata.domains.timeTracking.PayPeriodDivider
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetailPadding
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakHourSummary
import com.syrero.bamboodata.stores.FeatureToggle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class TimesheetManager(
    private val timesheetId: Int,
    private val employeeId: String) {

    // Observers are held through weak references.
    private val observers: MutableList<WeakReference<MutableLiveData<Resource2<TimesheetDetail>>>> by lazy {
        newObserverList()
    }

    private val repository: ClockStatusSubscriber by lazy {
        createRepository()
    }

    /**
     * Cached merged result. Null means nothing has loaded yet or a fetch is in progress, and load
     * and reloadIfLoaded both test for it.
     */
    private var timesheetDetail: TimesheetDetail? = null

    fun addObserver(detailData: MutableLiveData<Resource2<TimesheetDetail>>, postCurrent: Boolean = true) {
        // Each live data is only registered once.
        val existingItems = observers.count {
            matchesObserver(detailData, it)
        }

        if (existingItems == 0) {
            observers.add(WeakReference(detailData))
            if (postCurrent) {
                timesheetDetail?.let {
                    detailData.postValue(Resource2.success(it))
                }
            }
        }
    }

    fun clearCache() {
        repository.stopSubscription()
    }

    fun removeObserver(detailData: MutableLiveData<Resource2<TimesheetDetail>>) {
        // Removes only entries whose referent equals detailData. Entries whose LiveData was
        // already collected return null and do not match.
        observers.removeAll {
            matchesObserver(detailData, it)
        }

        // Dropping the cache when nobody listens makes the next load fetch afresh.
        if (observers.isEmpty()) {
            timesheetDetail = null
        }
    }

    private fun matchesObserver(
        data: MutableLiveData<Resource2<TimesheetDetail>>,
        reference: WeakReference<MutableLiveData<Resource2<TimesheetDetail>>>): Boolean {
        // MutableLiveData does not override equals, so this compares identity.
        return reference.get() == data
    }

    fun pause() {
        repository.resume()
    }

    fun load(forceReload: Boolean) {
        // If a detail is cached and forceReload is false, the cached success is replayed with no
        // network call. Every other case fetches.
        timesheetDetail?.let {
            if (!forceReload) {
                notifyObservers(Resource2.success(it))
            } else {
                loadInBackground()
            }
        } ?: run {
            loadInBackground()
        }
    }

    fun reloadIfLoaded() {
        // Never starts a first load. While a fetch is running the cache is null, so this does
        // nothing.
        timesheetDetail?.let {
            load(true)
        }
    }

    fun cancel() {
        repository.pauseEvents()
    }

    fun release() {
        // Unlike clearCache, this also forgets the cached detail and every observer.
        timesheetDetail = null
        observers.clear()
        repository.stopSubscription()
    }

    private fun notifyObservers(detailResource: Resource2<TimesheetDetail>) {
        observers.forEach {
            // postValue is used because this is called from background threads. Observers whose
            // LiveData was collected are skipped.
            it.get()?.postValue(detailResource)
        }
    }

    private fun createRepository(): ClockStatusSubscriber {
        return ClockStatusSubscriber(
            timesheetId,
            employeeId)
    }

    private fun mergeResources(detailResource: Resource2<TimesheetDetail>, paddingResource: Resource2<TimesheetDetailPadding>): Resource2<TimesheetDetail> {
        // A non-success status yields null here even if data is present.
        val detail = if (detailResource.status == LoadState.SUCCESS) detailResource.data else null
        val padding = if (paddingResource.status == LoadState.SUCCESS) paddingResource.data else null
        // Both parts must succeed; for example, detail SUCCESS with padding ERROR returns the
        // padding's error.
        return when {
            detail != null && padding != null -> mergeDetailWithPadding(
                detail,
                padding
            )
            else -> selectError(
                detailResource,
                paddingResource
            )
        }
    }

    private fun mergeDetailWithPadding(detail: TimesheetDetail, padding: TimesheetDetailPadding): Resource2<TimesheetDetail> {
        // toMutableList makes a new list, so the detail's own dailyDetails keeps its order. A null
        // list becomes empty.
        val items: MutableList<IDailyDetailDisplayItem> = detail.dailyDetails?.toMutableList() ?: mutableListOf()

        // Only the timesheet's own days are flagged, before any padding days are added.
        items.forEach { (it as? DailyDetail)?.isInPayPeriod = true }
        padding.previous?.let {
            items.add(0, PayPeriodDivider(true))
            // addAll at index 0 after add at index 0 puts the previous days ahead of the divider:
            // [previous..., start divider, period days...].
            items.addAll(0, it)
        }
        padding.next?.let {
            // The next days go after the end divider: [..., period days, end divider, next...].
            items.add(PayPeriodDivider(false))
            items.addAll(it)
        }
        detail.run {
            displayItems = items
        }

        // Cached here, on the background thread, so later non-forced loads reuse this merged
        // detail.
        timesheetDetail = detail

        return Resource2.success(detail)
    }

    private fun selectError(detailResource: Resource2<TimesheetDetail>, paddingResource: Resource2<TimesheetDetailPadding>): Resource2<TimesheetDetail> {
        return when {
            // A detail error wins and is returned unchanged, keeping its message and code. The
            // final branch covers a status that is neither SUCCESS nor ERROR, or a success that
            // carried null data.
            detailResource.status == LoadState.ERROR -> detailResource
            paddingResource.status == LoadState.ERROR -> Resource2.error(
                paddingResource.message ?: "Unknown", paddingResource.code ?: -1
            )
            else -> Resource2.error("Undefined", -1)
        }
    }

    private fun newObserverList() : MutableList<WeakReference<MutableLiveData<Resource2<TimesheetDetail>>>> {
        return CopyOnWriteArrayList()
    }

    private fun loadInBackground() {
        runAsync {
            // runAsync leaves the caller's thread. runBlocking then waits for both async jobs, so
            // the merge sees both results.
            runBlocking {
                // Cleared first so the stale detail is not served while the fetch is running.
                timesheetDetail = null

                notifyObservers(Resource2.loading())

                // Detail and padding are fetched in parallel.
                val details = async(Dispatchers.IO) {
                    fetchDetailFromApi()
                }

                val padding = async(Dispatchers.IO) {
                    fetchPaddingFromApi()
                }

                // Both results are awaited before merging, so a failure in one still waits for the
                // other request to finish.
                val detailResource = details.await()
                val paddingResource = padding.await()

                notifyObservers(mergeResources(detailResource, paddingResource))
            }
        }
    }

    private fun fetchDetailFromApi(): Resource2<TimesheetDetail> {
        return try {
            // execute() is a blocking Retrofit call, which is why it runs on Dispatchers.IO.
            val response = ApiServiceFactory.getTimeTrackingService().getTimesheetDetail(employeeId, timesheetId.toString()).execute()
            if (response.isSuccessful) {
                response.body()?.let {
                    var timesheetDetail = it.toTimesheetDetail()

                    if (FeatureToggle.BreakTracking.isEnabled()) {
                        timesheetDetail = timesheetDetail.copy(breakHourSummary = BreakHourSummary.mockData)
                    }

                    // Runs on the copy, so it sees any replaced breakHourSummary.
                    timesheetDetail.configureHourSummaryList()

                    Resource2.success(timesheetDetail)
                } ?: run {
                    // A successful response with a null body is reported and becomes an error that
                    // keeps the HTTP code.
                    BambooApplication.getInstance().handleError(java.lang.Error("We got a null timesheet detail."))
                    Resource2.error("Unable to load the timesheet.", response.code())
                }
            } else {
                Resource2.error(response.message(), response.code())
            }
        } catch (error: Throwable) {
            BambooApplication.getInstance().handleError(error)
            // -1 stands in for the code when no HTTP response exists, as with a thrown network or
            // parsing error.
            Resource2.error(error.localizedMessage, -1)
        }
    }

    private fun fetchPaddingFromApi(): Resource2<TimesheetDetailPadding> {
        return try {
            val response = ApiServiceFactory.getTimeTrackingService().getTimesheetDetailPadding(employeeId, timesheetId.toString()).execute()
            if (response.isSuccessful) {
                response.body()?.let {
                    // return inside let exits the function directly, so the run branch only runs
                    // for a null body.
                    return Resource2.success(it)
                } ?: run {
                    BambooApplication.getInstance().handleError(java.lang.Error("We got a null response for timesheet detail padding."))
                    return Resource2.error("Unable to fully load the timesheet data.", response.code())
                }
            } else {
                return Resource2.error(response.message(), response.code())
            }
        } catch (error: Throwable) {
            BambooApplication.getInstance().handleError(error)
            return Resource2.error(error.localizedMessage, -1)
        }
    }
}
