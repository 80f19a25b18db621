package app.home

import androidx.lifecycle.MutableLiveData
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import app.data.state.ApiResult
import app.data.state.Initializable
import app.data.state.Resource2
import app.util.WeakReferenceHolder
import app.util.runAsync
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.home.CelebrationsSummaryData
import com.syrero.android.models.home.CompanyLinkCategory
import com.syrero.android.models.home.HomeSummaryResponse

/**
 * Initializable over the shared home summary. initialize() fetches it inline on the caller's
 * coroutine, blocking that thread for the request.
 */
class HomeRepository : Initializable {

    override suspend fun initialize() {
        fetchHomeSummary()
    }

    /**
     * Any posted result counts, including an error Resource2. postValue applies later on the main
     * thread, so this can stay true briefly after a clear.
     */
    override val isInitialized get() = summary.value != null

    /**
     * Fetches the company holidays for the employee between the given dates.
     */
    suspend fun getCompanyHolidays(
        employeeId: String,
        startDate: String,
        endDate: String
    ): ApiResult<List<CalendarItem>> {
        return try {
            val response = ApiServiceFactory.companyService.getCompanyHolidays(employeeId, startDate, endDate)
            ApiResult.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every exception, network or parsing, becomes a RequestError that keeps only the
            // message. The other fields are null.
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }

    /**
     * Company link categories loaded by [loadZalviRix].
     */
    val zalviRixData: MutableLiveData<ApiResult<List<CompanyLinkCategory>>> by lazy {
        MutableLiveData()
    }

    // Loads the company links into zalviRixData
    fun loadZalviRix() {
        ApiServiceFactory.companyService.getZalviRix()
            .enqueue(ResponseCallback(
                { onZalviRixLoaded(it) },
                { onZalviRixError(it) }))
    }

    private fun onZalviRixLoaded(zalviRixResponse: List<CompanyLinkCategory>) {
        // postValue, not setValue, so the callback may run on any thread.
        zalviRixData.postValue(ApiResult.success(zalviRixResponse))
    }

    private fun onZalviRixError(requestError: RequestError) {
        zalviRixData.postValue(ApiResult.error(requestError.message,requestError.statusCode))
    }

    /**
     * The home summary data shared by all repository instances.
     */
    val summaryLiveData: MutableLiveData<Resource2<HomeSummaryResponse>>
        get() = summary

    /**
     * Make an asynchronous API call to fetch home summary response data.
     */
    fun loadSummaryAsync() = runAsync(::fetchHomeSummaryTask)

    /**
     * Adapts fetchHomeSummary to the runAsync task signature. The holder is not used.
     */
    private fun fetchHomeSummaryTask(holder: WeakReferenceHolder<HomeRepository>) = fetchHomeSummary()

    /**
     * Clears the home summary data and, if [refresh] is set, loads it again in the background.
     */
    fun refreshSummary(refresh: Boolean = false) {
        // Observers get null (cleared) before any reload result. Pending posts coalesce, so a fast
        // reload may replace the null unseen.
        summary.postValue(null)
        if (refresh) loadSummaryAsync()
    }

    // Clear the home summary data
    fun clearSummary() {
        summary.postValue(null)
    }


    private fun fetchHomeSummary() {
        // execute() runs the request synchronously, so this must not run on the main thread.
        val response = try {
            ApiServiceFactory.companyService.getHomeSummaryData().execute()
        } catch (e: IOException) {
            // Code 0 marks a failure that never produced an HTTP response.
            summary.postValue(Resource2.error(e.localizedMessage, 0))
            return
        }
        response.run {
            // A body counts only on a successful response. Otherwise the error carries the HTTP
            // message() and code().
            val data = body()
                ?.takeIf { isSuccessful }
                ?.apply {
                    // Runs before posting so observers never see unpopulated data.
                    populatePersons()
                    // copy the birthdays and anniversaries into the celebrations data
                    calendar?.celebrations = CelebrationsSummaryData(calendar?.birthdays, calendar?.anniversaries)
                }
            summary.postValue(when {
                data != null -> Resource2.success(data)
                else -> Resource2.error(message(), code())
            })
        }
    }

    /**
     * Holds the home summary data shared by all repository instances.
     */
    companion object {

        /**
         * Lives in the companion, so every HomeRepository, including each view model's new one,
         * reads and writes one LiveData.
         */
        private val summary by lazy { createSummaryLiveData() }

        // The method for creating a new instance of the live data container for the home summary data
        private fun createSummaryLiveData() = MutableLiveData<Resource2<HomeSummaryResponse>>()


    }
}
