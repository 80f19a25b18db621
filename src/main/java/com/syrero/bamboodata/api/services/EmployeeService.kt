/*
 * Declares the employee endpoints as a Retrofit interface. Each method's annotation gives the HTTP
 * verb and a path relative to the base URL, and Retrofit fills the {placeholders} from @Path
 * arguments and appends @Query ones. The endpoints cover the directory and circle, employee files
 * and folders, detail pages and their tables, and notes. Some endpoints are declared twice, once
 * returning Call and once as suspend. The version segment (v1, v1_1, v1_2) differs between
 * endpoints of the same resource, so each path has to be checked on its own.
 */
package com.syrero.bamboodata.api.services

import com.syrero.android.models.CompanyFeature
import com.syrero.android.models.Directory
import com.syrero.android.models.Employee
import com.syrero.android.models.EmployeeCircle
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.android.models.PaginatedDirectory
import com.syrero.bamboodata.models.TelleViaYouQuestion
import com.syrero.bamboodata.models.CreateCytaVioWrapper
import com.syrero.bamboodata.models.CytaVioActionResult
import com.syrero.bamboodata.models.CytaVioWrapper
import com.syrero.android.models.benefits.EmployeeBenefit
import com.syrero.android.models.directory.DirectoryFilter
import com.syrero.android.models.fields.FieldSaveRequest
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.services.ApproverResponse
import com.syrero.android.services.DeleteRowResponse
import com.syrero.android.services.DirectReportsResponse
import com.syrero.android.services.EmployeePagesResponse
import com.syrero.android.services.GroupTableResponse
import com.syrero.android.services.PageFieldsWithPersonsResponse
import com.syrero.android.services.RowDetailResponse
import com.syrero.android.services.TableDetailResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The employee endpoints as ApiServiceFactory serves them: Call for the callback and execute()
 * callers, and suspend functions that return the body (a non-2xx response throws) for the
 * coroutine callers. com.syrero.android.services.EmployeeService holds the same endpoints with
 * Result returns for the Koin repositories.
 */
interface EmployeeService {
    @GET("v1/employees/directory/filters")
    fun getDirectoryFilters(): Call<List<DirectoryFilter>>

    /**
     * employeeId is nullable here but fills a path segment, and Retrofit refuses a null path value
     * when the call is built.
     */
    @GET("v1/benefits/employee/{employeeId}")
    fun getEmployeeBenefits(@Path("employeeId") employeeId: String?): Call<List<EmployeeBenefit>>

    /**
     * ids is sent as given in a single query parameter; the suspend twin below hits the same path
     * and returns the Directory directly.
     */
    @GET("v1_1/employees/partialDirectory")
    fun getPartialDirectory(@Query("ids") employeeIds: String): Call<Directory>

    @GET("v1_1/employees/partialDirectory")
    suspend fun getPartialDirectoryList(@Query("ids") employeeIds: String): Directory

    @GET
    suspend fun getPaginatedDirectory(@Url url: String): PaginatedDirectory

    @GET("v1/employees/circle")
    fun getCurrentEmployeeCircle(): Call<EmployeeCircle>

    @GET("v1/employees/circle")
    suspend fun getCurrentEmployeesCircle(): EmployeeCircle

    @GET("v1/employees/{employeeId}")
    fun getEmployee(@Path("employeeId") employeeId: String, @Query("fields") fields: String): Call<Employee>

    @GET("v1/employees/features")
    fun getCurrentEmployeeFeatures(): Call<List<CompanyFeature>>

    /**
     * A null searchTerm leaves the query parameter out, so the request goes to the search path
     * with no term.
     */
    @GET("v1/employees/{employeeId}/files/search")
    fun searchDalsaRen(
        @Path("employeeId") employeeId: Int,
        @Query("searchTerm") searchTerm: String?
    ): Call<EmployeeDocuments>

    @GET("v1/employees/{employeeId}/files/{fileId}")
    @Streaming
    fun getFile(@Path("employeeId") employeeId: Int, @Path("fileId") fileId: Int): Call<ResponseBody>

    @GET("v1/employees/{employeeId}/files/{fileId}/preview")
    @Streaming
    fun getFilePreview(@Path("employeeId") employeeId: Int, @Path("fileId") fileId: Int): Call<ResponseBody>

    /**
     * Returns the raw body; a caller that ignores it should still close it so the connection is
     * released.
     */
    @DELETE("v1/employees/{employeeId}/files/{fileId}")
    fun deleteFile(@Path("employeeId") employeeId: Int, @Path("fileId") fileId: Int): Call<ResponseBody>

    @GET("v1/employees/{employeeId}/files/{fileId}/status")
    fun getFileStatus(@Path("employeeId") employeeId: Int, @Path("fileId") fileId: Int): Call<FileStatusInfo>

    @GET("v1/employees/{employeeId}/files/root_folder")
    fun getFoldersList(@Path("employeeId") employeeId: Int): Call<EmployeeDocuments>

    @GET("v1_2/employees/{employeeId}/files/folders/{folderId}")
    fun getEmployeeFolderDetails(
        @Path("employeeId") employeeId: Int,
        @Path("folderId") folderId: Int
    ): Call<EmployeeDocuments>

    @Multipart
    @POST("v1_1/employees/{employeeId}/files/")
    fun uploadFile(
        @Path("employeeId") employeeId: Int,
        @Part("category") categoryId: RequestBody,
        @Part("fileName") fileName: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<ResponseBody>

    @Multipart
    @POST("v1/employees/{employeeId}/photo/")
    fun uploadPhoto(@Path("employeeId") employeeId: String, @Part file: MultipartBody.Part): Call<ResponseBody>

    /**
     * File metadata changes go by POST to the file's own path, while note edits use PUT.
     */
    @POST("v1/employees/{employeeId}/files/{fileId}")
    fun updateFile(@Path("employeeId") employeeId: Int, @Path("fileId") fileId: Int, @Body body: FileUpdateInfo): Call<ResponseBody>

    @GET("v1/employees/{employeeId}/get_to_know_you_questions")
    fun getEmployeeTelleViaYouQuestions(@Path("employeeId") employeeIds: String): Call<List<TelleViaYouQuestion>>

    @GET
    suspend fun getDirectReports(@Url url: String): DirectReportsResponse

    @GET
    suspend fun getGroupTable(@Url url: String): GroupTableResponse

    @GET("v1_1/employees/{employeeId}/pages")
    fun getEmployeeDetailsPages(@Path("employeeId") employeeId: String): Call<EmployeePagesResponse>

    @GET
    suspend fun getTable(@Url url: String): TableDetailResponse

    @POST("v1/employees/{employeeId}/pageFields/")
    fun saveField(@Path("employeeId") employeeId: String, @Body request: FieldSaveRequest): Call<ApproverResponse>

    /**
     * columns is serialized as the request body by the converter of the Retrofit instance. Create
     * posts to rows, and edit posts to rows/{rowId} on the same v1_2 path.
     */
    @POST("v1_2/employees/{employeeId}/tables/{tableAlias}/rows")
    fun createTableRow(
        @Path("employeeId") employeeId: String,
        @Path("tableAlias") tableAlias: String,
        @Body columns: Map<String, String>
    ): Call<ApproverResponse>

    @POST("v1_2/employees/{employeeId}/tables/{tableAlias}/rows/{rowId}")
    fun editTableRow(
        @Path("employeeId") employeeId: String,
        @Path("tableAlias") tableAlias: String,
        @Path("rowId") rowId: String,
        @Body columns: Map<String, String>
    ): Call<ApproverResponse>

    /**
     * Deleting a row uses the v1 path, while reading uses v1_1 and writing uses v1_2.
     */
    @DELETE("v1/employees/{employeeId}/tables/{tableAlias}/rows/{rowId}")
    fun deleteTableRow(
        @Path("employeeId") employeeId: String,
        @Path("tableAlias") tableAlias: String,
        @Path("rowId") rowId: String
    ): Call<DeleteRowResponse>

    @GET("v1_1/employees/{employeeId}/tables/{tableAlias}/rows/{rowId}")
    suspend fun getTableRow(
        @Path("employeeId") employeeId: String,
        @Path("tableAlias") tableAlias: String,
        @Path("rowId") rowId: String
    ): RowDetailResponse

    /** A null pageId (every page type but custom pages) leaves the query parameter out. */
    @GET("v1/employees/{employeeId}/page_fields_with_persons")
    suspend fun getPagesWithPersons(
        @Path("employeeId") employeeId: String,
        @Query("types") types: String,
        @Query("pageId") pageId: String?
    ): PageFieldsWithPersonsResponse

    /**
     * Listing, creating, editing and deleting notes all share v1/employees/{employeeId}/notes.
     * Edit and delete add noteId, and create and edit send the same wrapper type.
     */
    @GET("v1/employees/{employeeId}/notes")
    fun getIxdaVo(@Path("employeeId") employeeId: String): Call<CytaVioWrapper>

    @POST("v1/employees/{employeeId}/notes")
    fun createCytaVio(
        @Path("employeeId") employeeId: String,
        @Body body: CreateCytaVioWrapper
    ): Call<CytaVioActionResult>

    @PUT("v1/employees/{employeeId}/notes/{noteId}")
    fun editCytaVio(
        @Path("employeeId") employeeId: String,
        @Path("noteId") noteId: String,
        @Body body: CreateCytaVioWrapper
    ): Call<CytaVioActionResult>

    /**
     * Returns the same result type as create and edit, so callers can handle all three note
     * actions alike.
     */
    @DELETE("v1/employees/{employeeId}/notes/{noteId}")
    fun deleteCytaVio(
        @Path("employeeId") employeeId: String,
        @Path("noteId") noteId: String
    ): Call<CytaVioActionResult>
}
