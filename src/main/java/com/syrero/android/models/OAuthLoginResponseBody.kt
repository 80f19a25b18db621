/*
 * Holds the token data from an OAuth login response and converts it to and from JSON through the
 * nested Gson serializer. The tokens are kept as char arrays. The secondary constructor turns
 * strings into arrays, and the serializer turns the arrays back into strings only when it writes
 * JSON. Deserialization reads the same four keys that serialization writes, so a body written by
 * one can be read back by the other. equals and hashCode compare the arrays by content.
 */
package com.syrero.android.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type

/**
 * OAuth access or refresh token data
 *
 * `access_token` :: CharArray
 * `expires_in` :: Double :: seconds
 * `refresh_token` :: CharArray
 */
class OAuthLoginResponseBody(
    @SerializedName("access_token")
    var accessToken: CharArray?,
    @SerializedName("expires_in")
    var expirationSeconds: Double?,
    @SerializedName("refresh_token")
    var refreshToken: CharArray?,
    var companyDomain: String? = null
) {

    // convenience constructor taking the tokens as strings
    constructor(
        accessToken: String?,
        expirationSeconds: Double?,
        refreshToken: String?,
        companyDomain: String? = null
    ) : this(accessToken?.toCharArray(), expirationSeconds, refreshToken?.toCharArray(), companyDomain)


    //------------------------
    // Serializer
    //------------------------
    class Serializer : JsonSerializer<OAuthLoginResponseBody>,
        JsonDeserializer<OAuthLoginResponseBody> {

        // Each key is read only if present, so a missing key leaves that field null; token strings
        // become new char arrays.
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): OAuthLoginResponseBody {

            // asJsonObject fails on any element that is not a JSON object, so a top-level array or
            // primitive never produces a body.
            json.asJsonObject.also {
                return OAuthLoginResponseBody(
                    accessToken = it["access_token"]?.asString?.toCharArray(),
                    expirationSeconds = it["expires_in"]?.asDouble,
                    refreshToken = it["refresh_token"]?.asString?.toCharArray(),
                    companyDomain = it["companyDomain"]?.asString
                )
            }

        }

        // Tokens are written only when non-null, while expires_in and companyDomain are always
        // added and become JSON null when the field is null.
        override fun serialize(
            src: OAuthLoginResponseBody,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return JsonObject().apply {
                // concatToString builds a String from the array, since the JSON property needs
                // text rather than a char array.
                if (src.accessToken != null) addProperty("access_token", src.accessToken.let { it?.concatToString() } )
                addProperty("expires_in", src.expirationSeconds)
                if (src.refreshToken != null) addProperty("refresh_token", src.refreshToken.let { it?.concatToString() })
                addProperty("companyDomain", src.companyDomain)
            }
        }

    }


    //------------------------
    // equals and hashCode
    // the char arrays are compared by content
    //------------------------
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OAuthLoginResponseBody

        // Compares the arrays by content, so two bodies holding separate arrays with the
        // characters "abc" are equal, where == on arrays would compare identity.
        if (accessToken != null) {
            if (other.accessToken == null) return false
            if (!accessToken.contentEquals(other.accessToken)) return false
        } else if (other.accessToken != null) return false
        // Double? equality holds when both sides are null or both hold the same value.
        if (expirationSeconds != other.expirationSeconds) return false
        if (refreshToken != null) {
            if (other.refreshToken == null) return false
            if (!refreshToken.contentEquals(other.refreshToken)) return false
        } else if (other.refreshToken != null) return false
        if (companyDomain != other.companyDomain) return false

        return true
    }

    override fun hashCode(): Int {
        // Mirrors equals by hashing array contents, so equal bodies give equal hashes; each null
        // field contributes 0, and a body with all four fields null hashes to 0.
        var result = accessToken?.contentHashCode() ?: 0
        // Folds each next field in as 31 * result + hash, so the order of the fields affects the
        // result.
        result = 31 * result + (expirationSeconds?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.contentHashCode() ?: 0)
        result = 31 * result + (companyDomain?.hashCode() ?: 0)
        return result
    }

}

// whether the char array is null or has no characters
fun CharArray?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()
