/*
 * Holds the Gson-parsed login-methods reply and turns its raw SSO string into an SsoType.
 */
package com.syrero.android.services

import com.google.gson.annotations.SerializedName

import com.syrero.android.models.CompanyColors

data class GetLoginMethodsResponse(
        private val sso_type: String?,
        @SerializedName("password") val allowPasswordLogin: Boolean?,
        val companyColors: CompanyColors?,
        @SerializedName("mobileQrLogin") val allowQrLogin: Boolean?
) {

    val ssoType: SsoType? get() = this.sso_type?.let { SsoType.typeForValue(it) }

    /**
     * This is false whenever ssoType is null.
     */
    val usesStandardSso get() = this.ssoType?.isStandardSso ?: false
}
