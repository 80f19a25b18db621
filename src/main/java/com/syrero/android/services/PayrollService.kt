/*
 * Declares Retrofit HTTP endpoints for pay stubs and tax documents, and Retrofit generates their
 * implementation. The suspend methods return the decoded body directly. The Call-returning methods
 * do nothing until the caller executes or enqueues them, and the caller then owns the response.
 * Path values are URL-encoded into their templates.
 */
package com.syrero.android.services

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import okhttp3.ResponseBody
import com.syrero.android.models.PaystubBasicSummary
import com.syrero.android.models.PaystubData
import com.syrero.android.models.TaxDocumentsData
import com.syrero.android.models.payroll.PaystubDetail
import com.syrero.android.models.payroll.PaystubItemData
import com.syrero.android.models.payroll.PaystubYearSummary

interface PayrollService {
    /**
     * The filter query defaults to l6m when the caller passes none.
     */
    @GET("v1/pay-stubs")
    suspend fun getPaystubList(
        @Query("filter") filter: String = "l6m"
    ): List<PaystubItemData>

    @GET("v1/pay-stubs/{type}/{paystubId}")
    suspend fun getPaystub(
        @Path("type") type: String,
        @Path("paystubId") paystubId: String
    ): PaystubDetail

    @GET("v1/pay-stubs/year-summary")
    suspend fun getPaystubSummary(): List<PaystubYearSummary>

    /**
     * Retrofit leaves a null limit out of the URL, but the empty filter default is still sent with
     * an empty value.
     */
    @GET("v1/employees/{employeeId}/taxes/documents")
    suspend fun getTaxDocuments(
        @Path("employeeId") employeeId: String,
        @Query("startsAt") startsAt: Int? = 0,
        @Query("limit") limit: Int?,
        @Query("filter") filter: String = ""
    ): TaxDocumentsData

    /**
     * The document id is an Int, written into the path as decimal text.
     */
    @GET("v1/employees/{employeeId}/taxes/documents/{documentId}")
    fun downloadTaxDocument(
        @Path("employeeId") employeeId: String,
        @Path("documentId") documentId: Int
    ): Call<ResponseBody>

    /**
     * Streaming leaves the body unbuffered, so the caller must read the ResponseBody and then
     * close it.
     */
    @Streaming
    @GET("v1/pay-stubs/{recordType}/{recordId}/pdf")
    fun downloadPaystub(
        @Path("recordType") recordType: String,
        @Path("recordId") recordId: String
    ): Call<ResponseBody>

    @Streaming
    @GET("v1/paystubpdf/{recordType}/{recordId}")
    fun downloadPaystubV1(
        @Path("recordType") recordType: String,
        @Path("recordId") recordId: String
    ): Call<ResponseBody>

    /**
     * Gson decodes this body into PayrollListResponse, taking the list from its payStubs key.
     */
    @GET("v1/paystubtable")
    fun getPaystubListV1(@Query("tableFilter") filter: String): Call<PayrollListResponse>

    @GET("v1/paystubfull/{recordType}/{recordId}")
    fun getPaystubV1(
        @Path("recordType") recordType: String,
        @Path("recordId") recordId: String
    ): Call<PaystubData>

    @GET("v1/paystubsummary/{recordType}/{recordId}")
    fun getPaystubSummaryV1(
        @Path("recordType") recordType: String,
        @Path("recordId") recordId: String
    ): Call<PaystubBasicSummary>
}
