/*
 * Saves or completes one e-signature step through two PUT endpoints that share a path shape. The
 * vararg body becomes a single array parameter, so all passed fields go out together in one
 * request body.
 */
package com.syrero.bamboodata.api.services

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import okhttp3.ResponseBody
import com.syrero.android.models.esignatures.SavedEsignatureField

interface ESignatureService {

    @PUT("v1/esignature_instances/{id}/step/{stepId}/complete")
    fun putEsignatureFieldsComplete(
        @Path("id") instanceId: Int,
        @Path("stepId") stepId: Int,
        @Body vararg body: SavedEsignatureField
    ): Call<ResponseBody>

    @PUT("v1/esignature_instances/{id}/step/{stepId}/save")
    fun putEsignatureFieldsSave(
        @Path("id") id: Int,
        @Path("stepId") stepId: Int,
        @Body vararg body: SavedEsignatureField
    ): Call<ResponseBody>
}
