/*
 * Names the MFA channel kinds, and apiString holds the same string as each SerializedName.
 */
package com.syrero.android.models.authentication

import com.google.gson.annotations.SerializedName

enum class MfaChannelType(val apiString: String) {
    @SerializedName("authenticator") Authenticator("authenticator"),
    @SerializedName("sms") Sms("sms"),
}
