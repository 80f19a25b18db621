/*
 * Turns an incoming link into a DeepLinkResult and hands it, with the ParsedDeepLink, to a
 * callback. Dynamic links are resolved asynchronously through DynamicLinkService, while target
 * URIs are parsed at once from their "target" query parameter. Both paths read the current company
 * domain, environment and login state, and a QR-code link clears stored authentication first and
 * then resolves as if logged out. resolve tests its conditions in a fixed order, so the first case
 * that matches decides the result.
 */
package com.syrero.bamboodata.sharedFunctionality.deepLinks

import com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkResult

import android.net.Uri

import androidx.core.net.toUri

import com.syrero.bamboodata.BambooEnvironment
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.CompanyStore

import dynamiclinks.DynamicLinkService

/**
 * Wraps one parsed link so that resolve can compare it with the app's current session values.
 */
internal class DeepLinkHandler(private val deepLink: ParsedDeepLink) {
    companion object {
        fun handleFullLink(
            fullDeepLink: String,
            callback: (DeepLinkResult, ParsedDeepLink) -> Unit
        ) {
            val deepLinkUri = Uri.parse(fullDeepLink)
            handleDynamicLink(deepLinkUri, callback)
        }

        fun handleDynamicLink(
            uri: Uri,
            callback: (DeepLinkResult, ParsedDeepLink) -> Unit
        ) {
            // The session values are read before the lookup starts, and the success listener uses
            // these copies; they are vars only so that the QR-code branch can reset them.
            var companyDomain = CompanyStore.companyDomain
            val environment = ApiServiceFactory.environment
            var isLoggedIn = AuthenticationStore.isLoggedIn()
            val link = DynamicLinkService.getInstance().getDynamicLink(uri)
            link
                .addOnSuccessListener {
                    // A null resolved link makes the parser return an empty Unknown link, which
                    // resolve reports as UnknownLinkType.
                    val parsed = DeepLinkParser(it?.link).parse()

                    if (parsed.type == DeepLinkType.QrCode) {
                        AuthenticationStore.clearAuthInfo()
                        EmployeeController.store.onLogout(true)

                        // With isLoggedIn false, the logged-in branches of resolve are skipped, so
                        // the domain is never compared and only the environment check applies.
                        companyDomain = ""
                        isLoggedIn = false
                    }

                    val result = DeepLinkHandler(parsed).resolve(companyDomain, environment, isLoggedIn)

                    callback(result, parsed)
                }
                .addOnFailureListener {
                    // A failed lookup keeps the raw URI as originalLink but carries no type or
                    // data.
                    callback(
                        DeepLinkResult.MissingData,
                        ParsedDeepLink.fromUri(uri)
                    )
                }
        }

        fun handleTargetUri(
            uri: Uri,
            callback: (DeepLinkResult, ParsedDeepLink) -> Unit
        ) {
            var companyDomain = CompanyStore.companyDomain
            val environment = ApiServiceFactory.environment
            var isLoggedIn = AuthenticationStore.isLoggedIn()
            // When "target" is absent, targetUri stays null and the parse yields UnknownLinkType.
            val targetLinkString = uri.getQueryParameter("target")
            val fragment = uri.fragment
            var targetUri = targetLinkString?.toUri()

            if (fragment.isNullOrEmpty().not() && targetUri != null) {
                targetUri = "$targetUri#$fragment".toUri()
            }

            val parsed = DeepLinkParser(targetUri).parse()

            if (parsed.type == DeepLinkType.QrCode) {
                AuthenticationStore.clearAuthInfo()
                EmployeeController.store.onLogout(true)

                companyDomain = ""
                isLoggedIn = false
            }

            val result = DeepLinkHandler(parsed).resolve(companyDomain, environment, isLoggedIn)

            callback(result, parsed)
        }

        fun isMobileReady(uri: Uri): Boolean {
            // A null host gives false, and any host containing the substring matches.
            return uri.host?.contains("mobile-ready") ?: false
        }
    }

    fun resolve(
        domain: String,
        environment: BambooEnvironment,
        isLoggedIn: Boolean
    ): DeepLinkResult = when {
        deepLink.type == DeepLinkType.Unknown -> DeepLinkResult.UnknownLinkType
        // Fails when the link had no host subdomain or its host matched no environment.
        deepLink.domain.isNullOrEmpty() || deepLink.environment == null -> DeepLinkResult.MissingData
        // A logged-in user with a different domain or environment gets this result before the type
        // is examined, even for pre-login links.
        isLoggedIn && (domain != deepLink.domain || environment != deepLink.environment) -> DeepLinkResult.LoggedInDomainOrEnvChanged
        isLoggedIn && deepLink.type.isPreLogin() -> DeepLinkResult.LoggedInPreLogin
        // When logged out, only the environment must match, because the domain is not compared.
        !isLoggedIn && environment != deepLink.environment -> DeepLinkResult.LoggedOutEnvChanged
        // The data check runs last, so a QR link without a token reports MissingData only after
        // the session checks pass.
        !deepLink.type.hasRequiredData(deepLink.data) -> DeepLinkResult.MissingData
        else -> DeepLinkResult.Valid
    }
}
