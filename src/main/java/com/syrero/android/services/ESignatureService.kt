/*
 * Declares Retrofit PUT calls that send an array of saved e-signature field values for one step of
 * one instance. The returned Call sends nothing until the caller executes or enqueues it.
 */
package com.syrero.android.services

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import okhttp3.ResponseBody
import com.syrero.android.models.esignatures.SavedEsignatureField

interface ESignatureService {

    /**
     * The path and body match the save call, and only the final path segment differs.
     */
    @PUT("v1/esignature_instances/{id}/step/{stepId}/complete")
    fun putEsignatureFieldsComplete(
        @Path("id") instanceId: Int,
        @Path("stepId") stepId: Int,
        @Body body: Array<SavedEsignatureField>
    ): Call<ResponseBody>

    @PUT("v1/esignature_instances/{id}/step/{stepId}/save")
    fun putEsignatureFieldsSave(
        @Path("id") id: Int,
        @Path("stepId") stepId: Int,
        @Body body: Array<SavedEsignatureField>
    ): Call<ResponseBody>


}
