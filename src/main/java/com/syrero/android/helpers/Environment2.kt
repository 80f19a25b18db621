/*
 * Defines three server environments, each supplying a base URL builder, an API host and client
 * credentials. ODI derives both URLs from the stored subdomain and ignores the company argument.
 * STAGING and PROD insert the company into the base URL and use a fixed api host.
 */
package com.syrero.android.helpers

import com.syrero.android.stores.AuthenticationStore

enum class Environment2 {
    ODI {
        val domain: String get() = "devbox.example"
        override fun buildBaseUrl(company: String): String = "https://${AuthenticationStore.getSubDomain2()}.${domain}"
        // A getter, so it re-reads the stored subdomain on every access, whereas STAGING and PROD
        // compute apiHost once.
        override val apiHost: String get() = "https://${AuthenticationStore.getSubDomain2()}.${domain}"
    },
    STAGING {
        val domain: String get() = "preprod.example"
        override fun buildBaseUrl(company: String): String = "https://$company.$domain"
        override val apiHost: String = "https://api.$domain"
    },
    PROD {
        val domain: String get() = "live.example"
        override fun buildBaseUrl(company: String): String = "https://$company.$domain"
        override val apiHost: String = "https://api.$domain"
        override val authClientId: String get() = "App.instance.prodAuthClientId"
        override val authClientSecret: String get() = "App.instance.prodAuthClientSecret"
        override val applicationKey: String get() = "App.instance.prodApplicationKey"
    }
    
    ;abstract fun buildBaseUrl(company: String): String
    abstract val apiHost: String
    open val authClientId: String get() = "App.instance.testAuthClientId"
    open val authClientSecret: String get() = "App.instance.testAuthClientSecret"
    open val applicationKey: String get() = " App.instance.testApplicationKey"
    val clientId: String get() = authClientId

    companion object
}
