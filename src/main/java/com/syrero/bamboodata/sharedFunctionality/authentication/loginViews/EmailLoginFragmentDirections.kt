/*
 * Builds navigation directions out of the email login screen: a private data class packs the SAML
 * flag into a Bundle, and the companion's factory functions are the only way callers obtain it or
 * the auth graph's global error action.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboodata.AuthNavigationDirections
import com.syrero.bamboodata.ViewIds

class EmailLoginFragmentDirections {
    private data class ActionEmailLoginToDomainLogin(
        val isSamlLogin: Boolean
    ) : NavDirections {
        override val actionId: Int = ViewIds.viewLowerD

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Bundle key is spelled "isSAMLLogin", not like the property, so the receiving
                // side must read that exact key.
                result.putBoolean("isSAMLLogin", this.isSamlLogin)
                return result
            }

        override fun toString(): String =
            "ActionEmailLoginFragmentToDomainLoginFragment(isSAMLLogin=" + isSamlLogin + ")"
    }

    companion object {
        fun actionEmailLoginToLegacyDomainLogin(isSAMLLogin: Boolean): NavDirections =
            ActionEmailLoginToDomainLogin(isSAMLLogin)

        fun actionGlobalErrorDestination(): NavDirections =
            AuthNavigationDirections.actionGlobalErrorDestination()
    }
}
