/*
 * Declares the Retrofit HTTP endpoints for employee data: the directory, profile and celebrations,
 * employee files, notes, table rows and page fields. Endpoints come in two styles: some return a
 * Call that the caller executes or enqueues, and some are suspend functions returning a Result or
 * a bare body type. Endpoints taking @Url get a relative URL built by the companion helpers, which
 * Retrofit resolves against its base URL. The interface keeps no state, because Retrofit generates
 * the implementation from the annotations.
 */
package com.syrero.android.services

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

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import com.syrero.android.models.CelebrationInfo
import com.syrero.android.models.CompanyFeature
import com.syrero.bamboodata.models.CreateCytaVioWrapper
import com.syrero.android.models.Directory
import com.syrero.android.models.Employee
import com.syrero.android.models.EmployeeCircle
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.bamboodata.models.CytaVioActionResult
import com.syrero.bamboodata.models.CytaVioWrapper
import com.syrero.android.models.Error
import com.syrero.android.models.TelleViaYouQuestion
import com.syrero.android.models.PaginatedDirectory
import com.syrero.android.models.benefits.EmployeeBenefit
import com.syrero.android.models.directory.DirectoryFilter
import com.syrero.android.models.fields.FieldSaveRequest
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FilesList

import result.Result

import java.net.URLEncoder
import java.util.HashMap

interface EmployeeService {

    @GET("v1/employees/directory/filters")
    suspend fun getDirectoryFilters(): Result<List<DirectoryFilter>, Error>

    @GET("v1/benefits/employee/{employeeId}")
    fun getEmployeeBenefits(@Path("employeeId") employeeId: String): Call<List<EmployeeBenefit>>

    /**
     * This uses the same path as getPartialDirectoryList, but it returns a Call, while the other
     * suspends and wraps the outcome in Result. The ids string is sent as a single query
     * parameter, which Retrofit URL-encodes.
     */
    @GET("v1_1/employees/partialDirectory")
    fun getPartialDirectory(@Query("ids") employeeIds: String): Call<Directory>

    @GET("v1_1/employees/partialDirectory")
    suspend fun getPartialDirectoryList(@Query("ids") employeeIds: String): Result<Directory, Error>

    @GET("v1/employees/directory")
    fun getDirectory(): Call<Directory>

    /**
     * The whole relative URL, query string included, comes from paginatedDirectoryUrl.
     */
    @GET
    suspend fun getPaginatedDirectory(@Url url: String): Result<PaginatedDirectory, Error>

    @GET("v1/employees/celebrations")
    fun getEmployeeCelebrations(): Call<HashMap<String, CelebrationInfo>>

    @GET("v1/employees/circle")
    suspend fun getCurrentEmployeesCircle(): Result<EmployeeCircle, Error>

    /**
     * The fields string becomes the single fields query parameter, which selects which employee
     * fields come back.
     */
    @GET("v1/employees/{employeeId}")
    suspend fun getEmployee(@Path("employeeId") employeeId: String, @Query("fields") fields: String): Result<Employee, Error>

    @GET("v1/employees/features")
    fun getCurrentEmployeeFeatures(): Call<List<CompanyFeature>>

    /**
     * The file endpoints take employeeId as an Int, while most other endpoints here take it as a
     * String.
     */
    @GET("v1/employees/{employeeId}/files/view")
    fun getFilesList(
            @Path("employeeId") employeeId: Int
    ): Call<FilesList>

    /**
     * When searchTerm is null, Retrofit leaves it out of the query string.
     */
    @GET("v1/employees/{employeeId}/files/search")
    fun searchDalsaRen(
            @Path("employeeId") employeeId: Int,
            @Query("searchTerm") searchTerm: String?
    ): Call<EmployeeDocuments>

    @GET("v1/employees/{employeeId}/files/{fileId}")
    @Streaming
    suspend fun getFile(
            @Path("employeeId") employeeId: Int,
            @Path("fileId") fileId: Int
    ): Result<ResponseBody, Error>

    @GET("v1/employees/{employeeId}/files/{fileId}/preview")
    @Streaming
    suspend fun getFilePreview(
            @Path("employeeId") employeeId: Int,
            @Path("fileId") fileId: Int
    ): Result<ResponseBody, Error>

    @DELETE("v1/employees/{employeeId}/files/{fileId}")
    fun deleteFile(
            @Path("employeeId") employeeId: Int,
            @Path("fileId") fileId: Int
    ): Call<ResponseBody>

    @GET("v1/employees/{employeeId}/files/{fileId}/status")
    suspend fun getFileStatus(@Path("employeeId") employeeId: Int, @Path("fileId") fileId: Int): Result<FileStatusInfo, Error>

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
    fun uploadPhoto(
            @Path("employeeId") employeeId: String,
            @Part file: MultipartBody.Part
    ): Call<ResponseBody>

    @POST("v1/employees/{employeeId}/files/{fileId}")
    fun updateFile(@Path("employeeId") employeeId: Int, @Path("fileId") fileId: Int, @Body body: FileUpdateInfo): Call<ResponseBody>

    @GET("v1/employees/{employeeId}/notes")
    fun getIxdaVo(@Path("employeeId") employeeId: String): Call<CytaVioWrapper>

    /**
     * Same endpoint as getIxdaVo. The bare return type means a non-2xx response throws
     * instead of returning a value.
     */
    @GET("v1/employees/{employeeId}/notes")
    suspend fun getIxdaVoFlow(@Path("employeeId") employeeId: String): CytaVioWrapper

    @POST("v1/employees/{employeeId}/notes")
    fun createCytaVio(
            @Path("employeeId") employeeId: String, @Body body: CreateCytaVioWrapper
    ): Call<CytaVioActionResult>

    @PUT("v1/employees/{employeeId}/notes/{noteId}")
    fun editCytaVio(
            @Path("employeeId") employeeId: String,
            @Path("noteId") noteId: String,
            @Body body: CreateCytaVioWrapper
    ): Call<CytaVioActionResult>

    @DELETE("v1/employees/{employeeId}/notes/{noteId}")
    fun deleteCytaVio(
            @Path("employeeId") employeeId: String,
            @Path("noteId") noteId: String
    ): Call<CytaVioActionResult>

    @GET("v1/employees/{employeeId}/get_to_know_you_questions")
    suspend fun getEmployeeTelleViaYouQuestions(@Path("employeeId") employeeIds: String): Result<List<TelleViaYouQuestion>, Error>

    /**
     * The URL comes from directReportsUrl, and with a bare return type a non-2xx response throws.
     */
    @GET
    suspend fun getDirectReports(@Url url: String): DirectReportsResponse

    @GET("v1_1/employees/{employeeId}/tables/{tableAlias}/groups")
    suspend fun getGroupTable(@Path("employeeId") employeeId: String, @Path("tableAlias") tableAlias: String): GroupTableResponse

    @GET
    suspend fun getGroupTable(@Url url: String): GroupTableResponse

    @GET("v1_1/employees/{employeeId}/pages")
    suspend fun getEmployeeDetailsPages(@Path("employeeId") employeeId: String): Result<EmployeePagesResponse, Error>

    /**
     * The URL comes from tableDetailUrl, so it may include a groupId query.
     */
    @GET
    suspend fun getTable(@Url url: String): Result<TableDetailResponse, Error>

    @POST("v1/employees/{employeeId}/pageFields/")
    suspend fun saveField(
        @Path("employeeId") employeeId: String,
        @Body request: FieldSaveRequest
    ): Result<ApproverResponse, Error>

    /**
     * Create posts to rows and edit posts to rows/{rowId}, and both send the columns map as the
     * request body keyed by column.
     */
    @POST("v1_2/employees/{employeeId}/tables/{tableAlias}/rows")
    suspend fun createTableRow(
        @Path("employeeId") employeeId: String,
        @Path("tableAlias") tableAlias: String,
        @Body columns: Map<String, String>
    ): Result<ApproverResponse, Error>

    @POST("v1_2/employees/{employeeId}/tables/{tableAlias}/rows/{rowId}")
    suspend fun editTableRow(
        @Path("employeeId") employeeId: String,
        @Path("tableAlias") tableAlias: String,
        @Path("rowId") rowId: String,
        @Body columns: Map<String, String>
    ): Result<ApproverResponse, Error>

    @DELETE("v1/employees/{employeeId}/tables/{tableAlias}/rows/{rowId}")
    suspend fun deleteTableRow(
        @Path("employeeId") employeeId: String,
        @Path("tableAlias") tableAlias: String,
        @Path("rowId") rowId: String
    ): Result<DeleteRowResponse, Error>

    @GET("v1_1/employees/{employeeId}/tables/{tableAlias}/rows/{rowId}")
    suspend fun getTableRow(
        @Path("employeeId") employeeId: String,
        @Path("tableAlias") tableAlias: String,
        @Path("rowId") rowId: String
    ): Result<RowDetailResponse, Error>

    /**
     * When pageId is null, Retrofit leaves it out of the query string.
     */
    @GET("v1/employees/{employeeId}/page_fields_with_persons")
    suspend fun getPagesWithPersons(
        @Path("employeeId") employeeId: String,
        @Query("types") types: String,
        @Query("pageId") pageId: String?
    ): Result<PageFieldsWithPersonsResponse, Error>

    companion object {

        // Builds the relative URL for getDirectReports; for example, employeeId 42 gives
        // v1/employees/42/direct_reports.
        fun directReportsUrl(employeeId: String): String {
            return "v1/employees/$employeeId/direct_reports"
        }

        fun tableDetailUrl(employeeId: String, tableAlias: String, groupId: String? = null): String {
            // When groupId is null, let yields null and orEmpty turns that into an empty string,
            // so no query is added: ("7", "job") gives v1_1/employees/7/tables/job, while groupId
            // "3" appends ?groupId=3.
            return "v1_1/employees/$employeeId/tables/$tableAlias" + groupId?.let { "?groupId=$it" }.orEmpty()
        }

        // Builds the same path as the first getGroupTable overload, for use with the @Url
        // overload.
        fun employeeGroupTable(employeeId: String, tableAlias: String): String {
            return "v1_1/employees/$employeeId/tables/$tableAlias/groups"
        }

        // Search uses the v1 search endpoint and the plain listing uses v1_1. The search term is
        // URL-encoded, other arguments are inserted as given, and a null is written as "null".
        fun paginatedDirectoryUrl(isSearching: Boolean, filter: String?, initLoadSize: String, searchTerm: String?): String {
            // As an example, isSearching false, filter "all" and initLoadSize "25" give
            // v1_1/employees/directory?filter=all&limit=25.
            return if (isSearching) {
                // URLEncoder uses form encoding, so a space becomes a plus and "a b" is sent as
                // a+b; a null searchTerm stays null.
                val term = searchTerm?.let { URLEncoder.encode(it, "UTF-8") }
                "v1/employees/directory/search?searchTerm=$term&filter=$filter&limit=$initLoadSize"
            } else {
                "v1_1/employees/directory?filter=$filter&limit=$initLoadSize"
            }
        }

    }

}
