/*
 * Declares payroll endpoints in two sets. The pay-stubs paths are suspend functions that return
 * parsed models, while the older paystubtable, paystubsummary, paystubfull and paystubpdf paths
 * return Calls and carry the V1 suffix. Within each set, the same record type and id pair
 * addresses one stub for its summary, detail and PDF. Tax document listing and download complete
 * the interface.
 */
package com.syrero.bamboodata.api.services

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

import com.syrero.bamboodata.models.PaystubBasicSummary
import com.syrero.bamboodata.models.PaystubData
import com.syrero.bamboodata.models.TaxDocumentsData
import com.syrero.bamboodata.models.payroll.PaystubDetail
import com.syrero.bamboodata.models.payroll.PaystubItemData
import com.syrero.bamboodata.models.payroll.PaystubYearSummary
import okhttp3.ResponseBody

interface PayrollService {
    /**
     * If the caller omits filter, a fixed default is sent, so the query parameter is always
     * present.
     */
    @GET("v1/pay-stubs")
    suspend fun getPaystubList(@Query("filter") filter: String = "l6m"): List<PaystubItemData>

    @GET("v1/pay-stubs/year-summary")
    suspend fun getPaystubSummary(): List<PaystubYearSummary>

    @GET("v1/pay-stubs/{type}/{paystubId}")
    suspend fun getPaystub(
        @Path("type") type: String,
        @Path("paystubId") paystubId: String
    ): PaystubDetail

    @Streaming
    @GET("v1/pay-stubs/{recordType}/{recordId}/pdf")
    fun downloadPaystub(
        @Path("recordType") recordType: String,
        @Path("recordId") recordId: String
    ): Call<ResponseBody>

    @GET("v1/paystubtable")
    fun getPaystubListV1(@Query("tableFilter") filter: String): Call<PayrollListResponse>

    @GET("v1/paystubsummary/{recordType}/{recordId}")
    fun getPaystubSummaryV1(
        @Path("recordType") recordType: String,
        @Path("recordId") recordId: String
    ): Call<PaystubBasicSummary>

    @GET("v1/paystubfull/{recordType}/{recordId}")
    fun getPaystubV1(
        @Path("recordType") recordType: String,
        @Path("recordId") recordId: String
    ): Call<PaystubData>

    @Streaming
    @GET("v1/paystubpdf/{recordType}/{recordId}")
    fun downloadPaystubV1(
        @Path("recordType") recordType: String,
        @Path("recordId") recordId: String
    ): Call<ResponseBody>

    /**
     * startsAt defaults to 0. A null limit, or a startsAt explicitly passed as null, leaves that
     * query parameter out.
     */
    @GET("v1/employees/{employeeId}/taxes/documents")
    suspend fun getTaxDocuments(
        @Path("employeeId") employeeId: String,
        @Query("startsAt") startsAt : Int? = 0,
        @Query("limit") limit : Int?,
        @Query("filter") filter: String = "") : TaxDocumentsData

    @GET("v1/employees/{employeeId}/taxes/documents/{documentId}")
    fun downloadTaxDocument(
        @Path("employeeId") employeeId: String,
        @Path("documentId") documentId: Int
    ): Call<ResponseBody>
}
