/*
 * Bundles the assertion with scope, token and optional user and domain. Gson serializes clientId
 * under the key client_id.
 */
package com.syrero.bamboodata.models.passkeys

import com.google.gson.annotations.SerializedName

data class AuthenticationCompleteRequest(
    val scope: String,
    val username: String?,
    val domain: String?,
    val token: String,
    val assertion: AuthenticationAssertion,
    @SerializedName("client_id")
    val clientId: String,
)
