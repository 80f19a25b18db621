/*
 * Declares the Retrofit endpoints for company links, holidays, the home summary and company files.
 * File endpoints cover search, download, preview, marking as viewed, status, upload, delete and
 * update, all keyed by an Int fileId. Every method except getCompanyHolidays returns a Call to run
 * later. The @Streaming downloads leave an open ResponseBody that the caller must close.
 */
package com.syrero.bamboodata.api.services

import retrofit2.Call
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
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.files.CalmeZaSearchResult
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.OldCalmeZaList
import com.syrero.android.models.home.CompanyLinkCategory
import com.syrero.android.models.home.HomeSummaryResponse

interface CompanyService {

    @GET("v1/company/links")
    fun getZalviRix(): Call<List<CompanyLinkCategory>>

    @GET("v1/holidays/employees/{employeeId}")
   suspend fun getCompanyHolidays(
        @Path("employeeId") employeeId: String,
        @Query("start") startDate: String,
        @Query("end") endDate: String
    ): List<CalendarItem>

    /**
     * A null searchTerm drops the name parameter, so the request goes out with no search filter.
     */
    @GET("v1/files/search")
    fun searchFiles(@Query("name") searchTerm: String?): Call<CalmeZaSearchResult>

    @GET("v1/files/{fileId}")
    @Streaming
    fun getFile(@Path("fileId") fileId: Int): Call<ResponseBody>

    @GET("v1/files/{fileId}/preview")
    @Streaming
    fun getFilePreview(@Path("fileId") fileId: Int): Call<ResponseBody>

    @POST("v1/files/recently_viewed/{fileId}")
    fun markFileAsViewed(@Path("fileId") fileId: Int): Call<ResponseBody>

    @GET("v1/files/{fileId}/status")
    fun getFileStatus(@Path("fileId") fileId: Int): Call<FileStatusInfo>

    @GET("v1_1/files/view")
    fun getCalmeZaList(): Call<OldCalmeZaList>

    /**
     * The category and fileName parts take their names from the annotations. The file part has no
     * name there, so the MultipartBody.Part passed in must carry its own form-data name and
     * content.
     */
    @Multipart
    @POST("v1/files")
    fun uploadFile(
        @Part("category") categoryId: RequestBody,
        @Part("fileName") fileName: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<ResponseBody>

    @DELETE("v1/files/{fileId}")
    fun deleteFile(@Path("fileId") fileId: Int): Call<ResponseBody>

    /**
     * This is a POST to the same path that getFile reads and deleteFile removes. The HTTP method
     * alone tells the three apart.
     */
    @POST("v1/files/{fileId}")
    fun updateFile(
        @Path("fileId") fileId: Int,
        @Body body: FileUpdateInfo
    ): Call<ResponseBody>

    @GET("v1_1/home/summary")
    fun getHomeSummaryData(): Call<HomeSummaryResponse>
}
