/*
 * Wraps EmployeeService calls for the current or a given employee: profile fetch, detail pages,
 * TelleViaYouQuestion lists, field saves, photo upload and table row fetch, save and delete, all
 * returning Result values. Most methods pass the service's Result straight through. getEmployee
 * also writes a successful profile into EmployeeStore, and the photo upload reads the employee id
 * from that same store, so the current id must be set before either is called. The photo upload
 * prepares the file through LocalFileStore and turns the raw HTTP response, or any thrown
 * exception, into a Result itself.
 */
package com.syrero.android.repositories

import android.net.Uri
import com.syrero.android.models.Employee
import com.syrero.android.models.Error
import com.syrero.android.models.TelleViaYouQuestion
import com.syrero.android.models.fields.FieldSaveRequest
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.ValueField
import com.syrero.android.networking.NetworkError
import com.syrero.android.services.ApproverResponse
import com.syrero.android.services.EmployeePagesResponse
import com.syrero.android.services.EmployeeService
import com.syrero.android.services.PageFieldsWithPersonsResponse
import com.syrero.android.services.RowDetailResponse
import com.syrero.android.services.TableDetailResponse
import com.syrero.android.stores.EmployeeStore
import com.syrero.android.stores.LocalFileStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import result.Failure
import result.Result
import result.Success

/**
 * Repository class for the Employee record.
 * Coordinates persistent storage of employee data in [EmployeeStore] and network access
 * via [EmployeeService].
 */
class EmployeeRepository constructor(
    private val api: EmployeeService,
    private val store: EmployeeStore,
    private val localFileDataStore: LocalFileStore
) {
    // ===== SERVER  ===== //
    suspend fun getEmployee(): Result<Employee, Error> {
        // The id comes from the store, not a parameter, so this fetches whichever employee the
        // store currently marks as current.
        val employeeId = store.getCurrentEmployeeId()
        val requestedFields = Employee.getDefaultFields()

        // also returns the service result unchanged; only a Success is written back to the store,
        // so a failure leaves the previously cached employee in place.
        return api.getEmployee(employeeId, requestedFields).also { result ->
            if (result is Success) {
                store.setCurrentEmployee(result.data)
            }
        }
    }

    suspend fun getEmployeeDetailsPages(employeeId: String): Result<EmployeePagesResponse, Error> {
        return api.getEmployeeDetailsPages(employeeId)
    }

    suspend fun telleViaYouQuestions(employeeId: String): Result<List<TelleViaYouQuestion>, Error> {
        return api.getEmployeeTelleViaYouQuestions(employeeId)
    }

    suspend fun getPagesWithPersons(
        employeeId: String,
        pageType: PageType
    ): Result<PageFieldsWithPersonsResponse, Error> {
        // pageId stays null for every non-Custom page type; a Custom page sends its own id
        // alongside apiString so the service can tell which custom page is meant.
        var pageId: String? = null
        if (pageType is PageType.Custom) {
            pageId = pageType.id
        }

        return api.getPagesWithPersons(
            employeeId,
            pageType.apiString,
            pageId
        )
    }

    // ===== UPDATE ===== //
    suspend fun saveField(
        employeeId: String,
        pageType: PageType,
        fieldList: List<ValueField>,
    ): Result<ApproverResponse, Error> {
        // The page type travels inside the request body together with the edited values, while the
        // employee id is passed to the service separately.
        val fieldSaveRequest = FieldSaveRequest(
            pageType = pageType,
            input = fieldList
        )

        return api.saveField(
            employeeId,
            fieldSaveRequest
        )
    }

    /**
     * Uploads a specific photo for the employee
     *
     * @param uri Local disk URI of the photo to upload
     */
    suspend fun uploadEmployeePhoto(uri: Uri): Result<Unit, Error> = withContext(Dispatchers.IO) {
        // Every step is inside the try, so a failure while resolving, copying or re-orienting the
        // file, building the body or sending the request comes back as
        // Failure(NetworkError.Exception) instead of being thrown.
        return@withContext try {
            val mimetype = localFileDataStore.resolveMimeType(uri)
            val file = localFileDataStore.toLocalFile(uri)
            // The corrected file, which may be the same file, is the one uploaded, and its name is
            // used in the form part.
            val correctedFile = localFileDataStore.correctOrientationOrSelf(file)

            val requestFile = correctedFile.asRequestBody(mimetype.toMediaTypeOrNull())
            // The multipart field is named "file"; if the mimetype can't be parsed,
            // toMediaTypeOrNull gives null and the body is sent without a content type.
            val body = MultipartBody.Part.createFormData("file", correctedFile.name, requestFile)

            api.uploadPhoto(
                store.getCurrentEmployeeId(),
                body
            ).execute().run {
                // Only a 2xx status counts as success, and the success body is ignored; any other
                // status is reported with its code and error body.
                return@run if (isSuccessful) {
                    Success(Unit)
                } else {
                    Failure(NetworkError.ApiError(code(), errorBody()))
                }
            }
        } catch (ex: Throwable) {
            Failure(NetworkError.Exception(ex))
        }
    }

    // ===== TABLES ===== //
    /**
     * Fetches a table from the given URL.
     */
    suspend fun getTableByUrl(url: String): Result<TableDetailResponse, Error> {
        return api.getTable(url)
    }

    /**
     * Fetches a specific table by building its URL from the employee ID and table alias.
     */
    suspend fun getTableDetail(
        employeeId: String,
        tableAlias: String
    ): Result<TableDetailResponse, Error> {
        // Builds the URL and reuses getTableByUrl, so both entry points go through the same fetch.
        val url = EmployeeService.tableDetailUrl(employeeId, tableAlias)
        return getTableByUrl(url)
    }

    /**
     * Fetches a specific row of a table.
     */
    suspend fun getTableRow(
        employeeId: String,
        tableAlias: String,
        rowId: String
    ): Result<RowDetailResponse, Error> {
        return api.getTableRow(
            employeeId,
            tableAlias,
            rowId
        )
    }

    /**
     * Saves a row on a table of the employee's record.
     * Edits the row when [rowId] is given, otherwise creates a new row.
     */
    suspend fun saveTableRow(
        employeeId: String,
        tableAlias: String,
        rowId: String?,
        columns: Map<String, String>,
    ): Result<ApproverResponse, Error> {
        // With a rowId the row is edited; with null, editResult is null and the elvis below
        // creates a new row instead.
        val editResult = if (rowId != null) {
            api.editTableRow(
                employeeId = employeeId,
                tableAlias = tableAlias,
                rowId = rowId,
                columns = columns
            )
        } else null

        return editResult ?: api.createTableRow(
            employeeId,
            tableAlias,
            columns
        )
    }

    /**
     * Deletes a row from a table
     */
    suspend fun deleteTableRow(employeeId: String, tableAlias: String, rowId: String): Result<Boolean, Error> {
        // A Success is narrowed to the response's success flag; a Failure is returned as is.
        return when (val result = api.deleteTableRow(employeeId, tableAlias, rowId)) {
            is Success -> Success(result.data.success)
            is Failure -> result
        }
    }
}
