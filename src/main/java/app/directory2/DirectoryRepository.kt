package app.directory2

import accessibility.ConsumableEvent
import app.calendar2.CalendarRepository
import app.data.state.ApiResult
import app.data.state.Resource2
import app.util.runAsync
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboo.stores.CompanyDirectory
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.Directory
import com.syrero.android.models.Employee
import com.syrero.android.models.EmployeeCircle
import com.syrero.android.models.PaginatedDirectory
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class DirectoryRepository{

    /*
    Observe to know when the partial directory has finished loading
     */
    val loadingState : MutableLiveData<Resource2<Unit>> = MutableLiveData()

    /*
    This will fetch the current circle to store in the EmployeeStore.
     */
    private fun updateEmployeeCircle(force : Boolean) {
        try{
            if(force || EmployeeStore.isEmployeeCircleUpdateNeeded()){
                val employeeCircleResponse = ApiServiceFactory.getEmployeeService().getCurrentEmployeeCircle().execute()

                if(employeeCircleResponse.isSuccessful){
                    EmployeeStore.setCurrentEmployeeCircle(employeeCircleResponse.body())
                }
            }
        }catch (t : Throwable){
            // Throwable is caught so a failed fetch is reported without escaping into the awaiting
            // coroutine.
            BambooApplication.getInstance().handleError(t)
        }
    }

    /*
    This fetches a partial directory for the employeeId's sent in and stores its employees in the CompanyDirectory
     */
    private fun updatePartialDirectory(employeeIds: List<String>, force: Boolean) {

        val companyDirectory = CompanyDirectory

        // Retrieve the list of ids that we need to load
        val loadEmployeeIds = companyDirectory.findMissingEmployeeIds(employeeIds, force)
        // When every id is already loaded, no network call is made.
        if (loadEmployeeIds.isNotEmpty()) {

            // Make the actual network call
            val loadIdsString = loadEmployeeIds.distinct().joinToString(",")
            try {

                val response = ApiServiceFactory.getEmployeeService().getPartialDirectory(loadIdsString).execute()
                // A response that is not successful leaves the stored employees unchanged.
                val directory = response.body().takeIf { response.isSuccessful }
                directory?.let {
                    companyDirectory.updateEmployees(directory.employees)
                }
            }catch (t : Throwable){

                BambooApplication.getInstance().handleError(t)
            }
        }
    }

    /*
    This just fetches the employee based on id
     */
    fun findEmployeeById(id : String?) : Employee? =

        if(id == null) {
            null
        }else {
            (CompanyDirectory
                .companyDirectory?.employees?.firstOrNull { it.id == id }
                ?: CompanyDirectory
                    .employees?.firstOrNull { it.id == id })
        }

    fun fetchDirectoryFilters(liveData: MutableLiveData<ConsumableEvent<ApiResult<Unit>>>) {

        ApiServiceFactory.getEmployeeService().getDirectoryFilters().enqueue(ResponseCallback(
            { filters ->
                EmployeeStore.setCurrentDirectoryFilters(filters!!)
                liveData.postValue(ConsumableEvent(ApiResult.success(Unit)))
            } ,
            { liveData.postValue(ConsumableEvent(ApiResult.error(it.localizedMessage, it.statusCode))) }))
    }

    suspend fun fetchCurrentEmployeeCircle() : EmployeeCircle = ApiServiceFactory.getEmployeeService().getCurrentEmployeesCircle()

    suspend  fun fetchPaginatedDirectory(url : String) : PaginatedDirectory = ApiServiceFactory.getEmployeeService().getPaginatedDirectory(url)

    fun clearDirectory(){
        CompanyDirectory.clear()
        EmployeeStore.onLogout()
    }
    suspend fun fetchPartialDirectory(employeeIds : List<String>): Directory{

        val loadIdsString = employeeIds.distinct().joinToString(",")

        return ApiServiceFactory.getEmployeeService().getPartialDirectoryList(loadIdsString)
    }

    // if the employeeId's are not loaded, then we need to load them
    fun loadEmployeesIfMissing(employeeIds : List<String>) {

        // Loading runs only for a non-empty id list and only while companyDirectory is null;
        // otherwise nothing is posted to loadingState, so observers see no loading or success.
        if (employeeIds.isNotEmpty() && CompanyDirectory.companyDirectory == null) {

            loadingState.postValue(Resource2.loading())

            runAsync {

                    // runBlocking holds the runAsync thread until all three IO jobs finish, so the
                    // code after the awaits never runs early.
                    runBlocking {

                        // Run our network requests concurrently
                        val updateEmployeesResult = async(Dispatchers.IO) {
                            updatePartialDirectory(employeeIds, false)
                        }
                        val updateCirclesResult = async(Dispatchers.IO) {
                            updateEmployeeCircle(false)
                        }
                        val updateCalendarResult = async(Dispatchers.IO) {
                            CalendarRepository.downloadTodaysCalendar(false)
                        }

                        // Wait for all results before continuing
                        updateEmployeesResult.await()
                        // The calendar items are attached only after the directory and calendar
                        // are both loaded, so every employee fetched here is present when they are
                        // matched.
                        updateCirclesResult.await()
                        updateCalendarResult.await()

                        // Now correlate the calendar items to the employees
                        CompanyDirectory.attachTodayCalendarItems()

                        // Success is posted even if a request failed, because the directory and
                        // circle updates catch their own errors and report them through
                        // handleError.
                        loadingState.postValue(Resource2.success(Unit))
                    }
            }
        }
    }

}
