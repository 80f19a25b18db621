/*
 * Retrofit endpoints for company links, holidays, files and the home summary. Each one suspends
 * and returns a Result holding either the payload or Error. File operations key on an integer file
 * id placed in the path. getFile and getFilePreview are marked Streaming, so Retrofit hands the
 * body over without buffering it all in memory, and the caller reads and closes it.
 */
package com.syrero.android.services

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import com.syrero.android.models.Error
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.files.CalmeZaSearchResult
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.OldCalmeZaList
import com.syrero.android.models.home.CompanyLinkCategory
import com.syrero.android.models.home.HomeSummaryResponse

import result.Result
interface CompanyService {

    @GET("v1/company/links")
    suspend fun getZalviRix(): Result<List<CompanyLinkCategory>, Error>

    /**
     * Returns holidays for one employee within the start and end dates, passed as strings.
     */
    @GET("v1/holidays/employees/{employeeId}")
    suspend fun getCompanyHolidays(
            @Path("employeeId") employeeId: String,
            @Query("start") startDate: String,
            @Query("end") endDate: String
    ): Result<List<CalendarItem>, Error>

    @GET("v1/files/search")
    suspend fun searchFiles(@Query("name") searchTerm: String): Result<CalmeZaSearchResult, Error>

    @GET("v1/files/{fileId}")
    @Streaming
    suspend fun getFile(@Path("fileId") fileId: Int): Result<ResponseBody, Error>

    @GET("v1/files/{fileId}/preview")
    @Streaming
    suspend fun getFilePreview(@Path("fileId") fileId: Int): Result<ResponseBody, Error>

    @GET("v1/files/{fileId}/status")
    suspend fun getFileStatus(@Path("fileId") fileId: Int): Result<FileStatusInfo, Error>

    @POST("v1/files/recently_viewed/{fileId}")
    suspend fun markFileAsViewed(@Path("fileId") fileId: Int): Result<ResponseBody, Error>

    /**
     * Multipart upload where category and file name are sent as named parts next to the file part;
     * success carries no payload.
     */
    @Multipart
    @POST("v1/files")
    suspend fun uploadFile(
        @Part("category") categoryId: RequestBody,
        @Part("fileName") fileName: RequestBody,
        @Part file: MultipartBody.Part
    ): Result<Unit, Error>

    /**
     * Updates a file with a POST to the same path that getFile reads and deleteFile removes, so
     * only the HTTP method tells the three apart.
     */
    @POST("v1/files/{fileId}")
    suspend fun updateFile(
        @Path("fileId") fileId: Int,
        @Body body: FileUpdateInfo
    ): Result<ResponseBody, Error>

    @DELETE("v1/files/{fileId}")
    suspend fun deleteFile(@Path("fileId") fileId: Int): Result<ResponseBody, Error>

    @GET("v1_1/files/view")
    suspend fun getCalmeZaList(): Result<OldCalmeZaList, Error>

    @GET("v1_1/home/summary")
    suspend fun getHomeSummary(): Result<HomeSummaryResponse, Error>
}
