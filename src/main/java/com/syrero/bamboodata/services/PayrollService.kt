/*
 * Declares the payroll calls: one pay stub's details by record ID, the PDF for that record, and
 * the list of pay stubs.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.models.PaystubData
import com.squareup.okhttp.ResponseBody
import retrofit.Call
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.Streaming

interface PayrollService {
    @GET("v1/paystubfull/{recordId}")
    fun getPaystub(
        @Path("recordId") recordId: String
    ): Call<PaystubData>

    @Streaming
    @GET("v1/paystubpdf/{recordId}")
    fun downloadPaystub(
        @Path("recordId") recordId: String
    ): Call<ResponseBody>

    @GET("v1/paystubtable")
    fun getPaystubList(): Call<PayrollListResponse>
}
