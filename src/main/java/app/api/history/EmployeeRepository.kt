/*
 * Wraps employee service calls and turns their results into LiveData or ApiResult values that
 * screens observe. The callback-style methods set a loading state, enqueue the call, and route the
 * outcome to private companion helpers that post success or error. The suspend methods return the
 * response or an ApiResult to the caller. Page loads and the current-employee load also write into
 * EmployeeStore, the shared state that isInitialized reads. Errors with HTTP status 412 from
 * saves, row edits and deletes are turned into a FieldSaveError, so the server's own title or text
 * can be shown.
 */
package app.api.history

import app.calendar2.CalendarRepository
import app.data.state.ApiResult
import app.data.state.Initializable
import app.data.state.Resource2
import app.util.doAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.api.runRequest
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.android.services.ApproverResponse
import com.syrero.android.services.DeleteRowResponse
import com.syrero.android.services.EmployeeMetaData
import com.syrero.android.services.EmployeePagesResponse
import com.syrero.android.services.EmployeeService
import com.syrero.android.services.PageFieldsWithPersonsResponse
import com.syrero.android.services.RowDetailResponse
import com.syrero.android.services.TableDetailResponse
import com.syrero.android.models.APIErrorResponse
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.FieldSaveError
import com.syrero.bamboodata.models.TelleViaYouQuestion
import com.syrero.android.models.fields.FieldSaveRequest
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.stores.EmployeeStore
import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import androidx.lifecycle.MutableLiveData
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * As an Initializable, initialize loads the signed-in employee, and isInitialized reports whether
 * that load is either unnecessary or already done.
 */
class EmployeeRepository : Initializable {
    /**
     * Suspend passthrough: any request error is thrown to the caller rather than wrapped.
     */
    suspend fun fetchDirectReports(url: String) = ApiServiceFactory.employeeService.getDirectReports(url)

    fun fetchEmployeePages(employeeId: String, liveData: MutableLiveData<Resource2<EmployeePagesResponse>>) {
        // This uses value rather than postValue, so it must be called on the main thread; the
        // result arrives later through postValue from the callback.
        liveData.value = Resource2.loading()
        ApiServiceFactory.employeeService.getEmployeeDetailsPages(employeeId).enqueue(ResponseCallback({ pages ->
            postPages(liveData, pages)
        }) { error ->
            postPagesError(liveData, error)
        })
    }

    fun fetchTelleViaYouQuestions(
        employeeId: String,
        liveData: MutableLiveData<ApiResult<List<TelleViaYouQuestion>>>,
    ) {
        // Unlike fetchEmployeePages, no loading state is set, so observers see only the final
        // success or error.
        ApiServiceFactory.employeeService.getEmployeeTelleViaYouQuestions(employeeId).enqueue(ResponseCallback({ questions ->
            postQuestions(liveData, questions)
        }) { error ->
            postQuestionsError(liveData, error)
        })
    }

    suspend fun fetchGroupTable(url: String) = ApiServiceFactory.employeeService.getGroupTable(url)

    suspend fun fetchTable(url: String): TableDetailResponse = ApiServiceFactory.employeeService.getTable(url)
    /**
     * Builds the URL from the id, alias and optional group id, then reuses the same getTable
     * request as fetchTable.
     */
    suspend fun fetchTableDetail(employeeId: String, tableAlias: String, groupId: String?) =
        EmployeeService.tableDetailUrl(employeeId, tableAlias, groupId).let {
            ApiServiceFactory.employeeService.getTable(it)
        }

    fun loadEmployeeTable(
        employeeId: String,
        tableAlias: String,
        groupId: String?,
        scope: CoroutineScope,
        liveData: MutableLiveData<ApiResult<TableField>>
    ) {
        // The block's result is the table's data field; the !! means a response without data
        // throws inside the block instead of producing a success.
        runScopedRequest(scope, liveData) {
            fetchTableDetail(employeeId, tableAlias, groupId).data!!
        }
    }

    suspend fun fetchPageWithPersons(
        employeeId: String,
        pageType: PageType,
    ): ApiResult<PageFieldsWithPersonsResponse> {
        return runRequest {
            // Only custom pages carry an id; every other page type sends null and is identified by
            // its apiString alone.
            val id = when (pageType) {
                is PageType.Custom -> pageType.id
                else -> null
            }
            val response = ApiServiceFactory.employeeService.getPagesWithPersons(employeeId, pageType.apiString, id)
            // The persons list comes once per response and is attached to every page, so each
            // page's fields can look people up from it.
            response.pages.forEach { pageFields ->
                pageFields.populatePersons(response.persons)
            }
            // Side effect: viewing your own pages also refreshes the stored current employee.
            updateCurrentEmployee(employeeId, response.employeeMetaData)
            response
        }
    }

    /**
     * Returns null when the error response or its code is missing. Otherwise it builds a
     * FieldSaveError from the code and details and runs prep with the application instance. It is
     * a member extension, so the companion helpers reach it through repository.run.
     */
    private fun APIErrorResponse?.toFieldSaveError(): FieldSaveError? {
        val code = this?.code ?: return null
        return FieldSaveError(code, details).apply {
            prep(BambooApplication.instance)
        }
    }

    suspend fun fetchTableRow(employeeId: String, tableAlias: String, rowId: String) =
        ApiServiceFactory.employeeService.getTableRow(employeeId, tableAlias, rowId)

    fun loadTableRow(
        employeeId: String,
        tableAlias: String,
        rowId: String,
        scope: CoroutineScope,
        liveData: MutableLiveData<ApiResult<RowDetailResponse>>,
    ) {
        runScopedRequest(scope, liveData) {
            fetchTableRow(employeeId, tableAlias, rowId)
        }
    }

    private fun updateCurrentEmployee(employeeId: String, metaData: EmployeeMetaData?) {
        EmployeeStore.run {
            // Only the signed-in employee is updated, and only when the server sent metadata;
            // pages for anyone else leave the store unchanged.
            if (employeeId == currentEmployeeId && metaData != null) {
                updateCurrentEmployeeWithMetaData(metaData)
            }
        }
    }

    fun clearCurrentEmployee() {
        EmployeeStore.currentEmployee = null
    }

    fun saveField(
        employeeId: String,
        pageType: PageType,
        fields: List<ValueField>,
        liveData: MutableLiveData<Resource2<ApproverResponse>>,
    ) {
        liveData.value = Resource2.loading()

        // The page type and every changed field travel in one request.
        val saveRequest = FieldSaveRequest(pageType, fields)

        // The repository is passed as this so the companion error helper can call the member
        // extension toFieldSaveError.
        ApiServiceFactory.employeeService.saveField(employeeId, saveRequest).enqueue(ResponseCallback(
            onSuccess = { approverResponse ->
                postApproverResponse(liveData, approverResponse)
            },
            onError = { error ->
                postSaveFieldError(this, liveData, error)
            }
        ))
    }

    fun saveTableRow(
        employeeId: String,
        tableName: String,
        rowId: String?,
        columns: Map<String, String>,
        liveData: MutableLiveData<ApiResult<ApproverResponse>>,
    ) {
        (rowId?.let {
            // A non-null rowId edits that row, and a null rowId creates a new one with the same
            // columns.
            ApiServiceFactory.employeeService.editTableRow(employeeId, tableName, it, columns)
        } ?: ApiServiceFactory.employeeService.createTableRow(employeeId, tableName, columns))
            .enqueue(ResponseCallback(
                onSuccess = { approverResponse ->
                    postTableRowResult(liveData, approverResponse)
                },
                onError = { error ->
                    postTableRowError(this, liveData, error)
                }
            ))
    }

    suspend fun saveTableRowSuspend(
        employeeId: String,
        tableName: String,
        rowId: String?,
        columns: Map<String, String>,
    ): ApiResult<ApproverResponse> {
        // Same edit-or-create choice as saveTableRow, but the call is run synchronously below.
        val call = rowId?.let {
            ApiServiceFactory.employeeService.editTableRow(employeeId, tableName, it, columns)
        } ?: ApiServiceFactory.employeeService.createTableRow(employeeId, tableName, columns)
        return try {
            // execute blocks the current thread until the response arrives.
            val response = call.execute()
            ApiResult.success(response.body()!!)
        } catch (e: RequestError) {
            ApiResult.error(
                when (e.statusCode) {
                    // For 412 the error title is preferred, then its text, and a missing error
                    // body gives a null message. Both branches report -1 as the code, not the HTTP
                    // status.
                    412 -> e.apiErrorResponse?.error.toFieldSaveError()?.run { errorTitle ?: errorText }

                    else -> e.localizedMessage
                },
                -1
            )
        } catch (e: Exception) {
            // Any other failure lands here, including the exception thrown when the body is null.
            ApiResult.error(e.localizedMessage, -1)
        }
    }

    fun uploadPhoto(employeeId: String, imagePath: String) {
        // uploadStatus is one shared LiveData, so every upload through this repository reports on
        // the same stream.
        uploadStatus.value = Resource2.loading()

        // The MIME type comes from the lowercased extension; if the map does not know it, the
        // fallback is "image/" plus the extension as written. For example, "a.xyz" gives
        // "image/xyz".
        val file = File(imagePath)

        // create RequestBody instance from file
        val requestFile: RequestBody = RequestBody.create((MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "image/${file.extension}").toMediaTypeOrNull(), file)

        // MultipartBody.Part is used to send also the actual file name
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        // Both outcomes carry the original imagePath, so observers can tell which image the status
        // belongs to.
        ApiServiceFactory.employeeService.uploadPhoto(employeeId, body).enqueue(ResponseCallback(
            onSuccess = { responseBody ->
                postPhotoSuccess(this, imagePath, responseBody)
            },
            onError = { e ->
                postPhotoError(this, imagePath, e)
            }
        ))
    }

    /**
     * Created lazily on first access; each repository instance has its own.
     */
    val uploadStatus by lazy {
        MutableLiveData<Resource2<String>>()
    }

    override suspend fun initialize() = loadCurrentEmployee()

    /**
     * A blank id means nobody is signed in, so there is nothing to load and the repository counts
     * as ready.
     */
    override val isInitialized get() = EmployeeStore.currentEmployeeId.isBlank() || EmployeeStore.currentEmployee != null

    fun deleteTableRow(
        employeeId: String,
        tableName: String,
        rowId: String,
        liveData: MutableLiveData<ApiResult<Unit>>,
    ) {
        // The delete response content is dropped on success; only errors carry detail.
        ApiServiceFactory.employeeService.deleteTableRow(employeeId, tableName, rowId).enqueue(ResponseCallback(
            onSuccess = { deleteRowResponse ->
                postDeleteResult(liveData, deleteRowResponse)
            },
            onError = { error ->
                postDeleteError(this, liveData, error)
            }
        ))
    }

    /**
     * Populate the [EmployeeStore] with the current user.
     */
    private fun loadCurrentEmployee() {
        // With a blank current id nothing runs and nothing is posted, not even a loading state.
        EmployeeStore.currentEmployeeId.takeUnless { it.isBlank() }?.run {
            // postValue is used because this runs off the main thread, via doAsync or initialize.
            currentEmployeeLiveData.postValue(Resource2.loading())
            runCatching {
                // A blocking execute that asks only for Employee.defaultFields.
                ApiServiceFactory.employeeService.getEmployee(this, Employee.defaultFields).execute().let { response ->
                    // Ensure the body exists and response is successful.
                    val employee = response.body()?.takeIf { response.isSuccessful }
                    // The employee is stored before the success is posted, so observers that read
                    // EmployeeStore already find it.
                    if (employee != null) {
                        EmployeeStore.currentEmployee = employee
                        CalendarRepository.stale = false
                        currentEmployeeLiveData.postValue(Resource2.success(employee))
                    } else {
                        // A non-successful status, or an empty body, posts the server's message
                        // and its HTTP code.
                        currentEmployeeLiveData.postValue(Resource2.error(response.message(), response.code()))
                    }
                }
            }.onFailure { e ->
                BambooApplication.instance.handleError(e)
                // Exceptions such as network failures go to handleError and are posted with code
                // 0, which keeps them apart from real HTTP codes.
                currentEmployeeLiveData.postValue(Resource2.error(e.localizedMessage, 0))
            }
        }
    }

    fun loadCurrentEmployeeInBackground() {
        // doAsync moves the blocking load off the caller's thread.
        doAsync {
            loadCurrentEmployee()
        }
    }

    companion object {
        /**
         * In the companion, so every repository instance and observer shares the same
         * current-employee stream.
         */
        val currentEmployeeLiveData: MutableLiveData<Resource2<Employee>> by lazy {
            MutableLiveData<Resource2<Employee>>()
        }

        fun attachTodayCalendar() {
            EmployeeStore.currentEmployee?.run {
                // Copies today's events from the cached calendar for the current employee's id,
                // parsed as an Int. It does nothing when there is no current employee, and it sets
                // null when no calendar is cached.
                todayCalendarItems = CalendarRepository.cachedCalendar?.personalCalendar(id.toInt())?.eventFlatMap
            }
        }

        private fun postPages(data: MutableLiveData<Resource2<EmployeePagesResponse>>, response: EmployeePagesResponse) {
            data.postValue(Resource2.success(response))
        }

        private fun postPagesError(
            data: MutableLiveData<Resource2<EmployeePagesResponse>>,
            error: RequestError,
        ) {
            // A null message becomes an empty string here, while the other helpers pass it through
            // as it is.
            data.postValue(Resource2.error(error.localizedMessage ?: "", error.statusCode))
        }

        private fun postQuestions(
            data: MutableLiveData<ApiResult<List<TelleViaYouQuestion>>>,
            list: List<TelleViaYouQuestion>,
        ) {
            data.postValue(ApiResult.success(list))
        }

        private fun postQuestionsError(
            data: MutableLiveData<ApiResult<List<TelleViaYouQuestion>>>,
            error: RequestError,
        ) {
            // The error keeps the HTTP status code, unlike saveTableRowSuspend, which uses -1.
            data.postValue(ApiResult.error(error.localizedMessage, error.statusCode))
        }

        private fun postApproverResponse(
            data: MutableLiveData<Resource2<ApproverResponse>>,
            response: ApproverResponse,
        ) {
            data.postValue(Resource2.success(response))
        }

        private fun postSaveFieldError(
            repository: EmployeeRepository,
            data: MutableLiveData<Resource2<ApproverResponse>>,
            error: RequestError,
        ) {
            // For 412 the FieldSaveError title is used, and for 404 a fixed text. Any other
            // status, or a null title, falls back to the exception message. For example, a 412
            // with no error body ends up showing localizedMessage.
            val errorMessage = when (error.statusCode) {
                412 -> error.apiErrorResponse?.error?.let {
                    repository.run { it.toFieldSaveError() }
                }?.errorTitle

                404 -> "Employee Not Found"
                else -> null
            } ?: error.localizedMessage

            data.postValue(Resource2.error(errorMessage, error.statusCode))
        }

        private fun postTableRowResult(data: MutableLiveData<ApiResult<ApproverResponse>>, response: ApproverResponse) {
            data.postValue(ApiResult.success(response))
        }

        private fun postTableRowError(
            repository: EmployeeRepository,
            data: MutableLiveData<ApiResult<ApproverResponse>>,
            error: RequestError,
        ) {
            // For 412 the title is preferred, then the text. There is no fallback to the exception
            // message, so other statuses post a null message together with their status code.
            val errorMessage = when (error.statusCode) {
                412 -> error.apiErrorResponse?.error?.let {
                    repository.run { it.toFieldSaveError() }
                }?.run { errorTitle ?: errorText }

                else -> null
            }

            data.postValue(ApiResult.error(errorMessage, error.statusCode))
        }

        private fun postDeleteResult(
            data: MutableLiveData<ApiResult<Unit>>,
            deleteRowResponse: DeleteRowResponse
        ) {
            // The response content is ignored; success carries only Unit.
            data.postValue(ApiResult.success(Unit))
        }

        private fun postDeleteError(
            repository: EmployeeRepository,
            data: MutableLiveData<ApiResult<Unit>>,
            error: RequestError,
        ) {
            // Same mapping as postTableRowError: 412 gives the title or text, and every other
            // status gives null.
            val errorMessage = when (error.statusCode) {
                412 -> error.apiErrorResponse?.error?.let { errorResponse ->
                    repository.run { errorResponse.toFieldSaveError() }
                }?.run { errorTitle ?: errorText }

                else -> null
            }

            data.postValue(ApiResult.error(errorMessage, error.statusCode))
        }

        private fun postPhotoSuccess(
            repository: EmployeeRepository,
            imagePath: String,
            responseBody: ResponseBody,
        ) {
            // The path is posted back as the success value.
            repository.uploadStatus.postValue(Resource2.success(imagePath))
        }

        private fun postPhotoError(
            repository: EmployeeRepository,
            imagePath: String,
            error: RequestError,
        ) {
            // Maps the status to a message for the user: 413 means the payload is too large, 415
            // an unsupported media type, and 404 an unknown employee. Anything else gets a generic
            // text, and the status and path are posted along with it.
            repository.uploadStatus.postValue(Resource2.error(
                when (error.statusCode) {
                    413 -> "Your photo is too big. Please try again with a smaller one."
                    415 -> "This file format is not supported or this image may be too small."
                    404 -> "That employee doesn't exist!"
                    else -> "There was a problem uploading your photo."
                }, error.statusCode, imagePath
            ))
        }
    }
}
