/*
 * Holds state gathered before login: the last email, the entered domain, a saved domain-to-email
 * map, company colors and the login-methods response. onLogin links the company domain to the last
 * email, copies the base color to CompanyStore and clears the per-attempt state. Colors must
 * therefore be passed to updateColors before onLogin, or black is used. When the UI is logged out
 * but a refresh token remains, init restores the email saved for the current company domain.
 */
package com.syrero.bamboodata.stores

import android.content.Context
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.ColorIds
import com.syrero.android.models.isNullOrEmpty
import com.syrero.android.services.GetLoginMethodsResponse
import com.syrero.android.services.SsoType
import com.syrero.android.models.CompanyColors
import com.syrero.android.stores.AuthenticationStore
import com.google.gson.reflect.TypeToken

object PreLoginStore {
    private var lastEmail by Cacheable("lastEmail", "")
    var enteredDomain by Cacheable("enteredDomain", "")
    private var emailMap by CacheableMap<Map<String, String>>("emailMap", mapOf(), object: TypeToken<Map<String, String>>() {}.type)
    private var colors: CompanyColors? = null
    private var getLoginMethodsResponse: GetLoginMethodsResponse? = null

    init {
        // Logged out but still holding a refresh token: restore the last email for the current domain
        if (
            !AuthenticationStore.isUiLoggedIn &&
            !AuthenticationStore.authInfo?.refreshToken.isNullOrEmpty() &&
            CompanyStore.companyDomain.isNotBlank() &&
            CompanyStore.isLoginWithPasswordEnabled() &&
            lastEmail.isBlank()
        ) {
            BambooApplication.errorHandler.handleError(Error("transitioning in pre login"))
            lastEmail = getEmail(CompanyStore.companyDomain)
        }
    }

    fun getEmail(domain: String?): String {
        // A null or blank domain returns lastEmail; a domain missing from the map returns an empty
        // string.
        val dmn = domain?.takeIf { it.isNotBlank() } ?: return lastEmail
        return emailMap[dmn] ?: ""
    }

    val ssoType: SsoType?
        get() = getLoginMethodsResponse?.ssoType

    fun getTintColor(context: Context): Int = colors?.lightColor ?: context.getColor(ColorIds.defaultTint)

    val verifiedAllowQrLogin: Boolean
        get() = getLoginMethodsResponse?.allowQrLogin != null

    val allowQrLogin: Boolean
        get() = getLoginMethodsResponse?.allowQrLogin ?: true

    val isPasswordAllowed: Boolean
        get() = getLoginMethodsResponse?.allowPasswordLogin == true

    fun linkDomainToEmail() {
        val map = emailMap.toMutableMap()
        map[enteredDomain] = lastEmail
        // Drops blank keys and values, so a blank email or domain never enters the map.
        emailMap = map.filter { it.value.isNotBlank() && it.key.isNotBlank() }
    }

    fun onLogin() {
        // The company domain, not what the user typed, becomes the key linked to the email.
        enteredDomain = CompanyStore.companyDomain
        linkDomainToEmail()
        CompanyStore.companyColor =
            colors?.baseColor
                ?: 0xFF000000.toInt() //should never get here but if we do default to black

        // Cleared so the next login attempt starts without the previous company's colors or login
        // methods.
        colors = null
        enteredDomain = ""
        getLoginMethodsResponse = null
    }

    fun onLogoutInTransition() {
        if (lastEmail.isBlank())
            lastEmail = getEmail(CompanyStore.companyDomain)
    }

    fun updateColors(colors: CompanyColors?) {
        PreLoginStore.colors = colors
    }

    fun recordEmail(email: String?) {
        lastEmail = email ?: ""
    }

    fun recordGetLoginMethods(methods: GetLoginMethodsResponse?) {
        getLoginMethodsResponse = methods
    }
}
