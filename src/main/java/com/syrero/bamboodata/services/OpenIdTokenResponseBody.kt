/*
 * Maps the JSON id_token field to a nullable token that outside code cannot assign.
 */
package com.syrero.bamboodata.services

import com.google.gson.annotations.SerializedName

class OpenIdTokenResponseBody {
    @SerializedName("id_token")
    var token: String? = null
        private set
}
