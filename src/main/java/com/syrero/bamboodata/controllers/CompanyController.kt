/*
 * Gives one entry point to company settings held in CompanyStore: initialize and clear forward to
 * the store, SSO queries read its provider flags, and colors come as LiveData or as delegated Int
 * properties. Each color property wraps a lambda reading the matching store field through
 * FunctionPropertyDelegate. Plain getter functions sit beside those properties, so JvmName renames
 * the property getters to keep the two from sharing a JVM method name.
 */
package com.syrero.bamboodata.controllers

import androidx.lifecycle.MutableLiveData
import app.util.FunctionPropertyDelegate
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.bamboodata.stores.CompanyStore

object CompanyController {
    val store = CompanyStore

    /**
     * Read once when the object initializes, so getCompanyColorData keeps returning this same
     * LiveData instance even if the store later swaps its field.
     */
    private val companyColorData = store.companyColorData

    fun initialize(){
        store.initialize()
    }

    fun clear() {
        store.clear()
    }


    fun isMobileAppEnabled(): Boolean {
        return store.isMobileAppEnabled
    }

    // ------------------------------------------------------------
    // region Methods
    // ------------------------------------------------------------

    fun ssoName(isShort: Boolean = false): String {
        // Flags are checked in this order, so SAML wins when several are set; only SAML and the
        // no-provider case honor isShort, returning "SSO".
        return when {
            store.companyHasSamlSSO -> if (isShort) "SSO" else "Single sign-on"
            store.companyHasGoogleSSO -> "Google"
            store.companyHasOktaSSO -> "Okta"
            store.companyHasOneLoginSSO -> "OneLogin"
            else -> if (isShort) "SSO" else "Single sign-on"
        }
    }

    fun isGoogleSSO(): Boolean {
        return store.companyHasGoogleSSO
    }

    // ------------------------------------------------------------
    // region Getters
    // ------------------------------------------------------------

    fun getCompanyColorData(): MutableLiveData<Int> {
        return companyColorData
    }

    fun getCompanyCountry(): CountryField {
        // A new CountryField wraps the store's country on each call.
        return CountryField(store.companyCountry)
    }

    fun hasSSO(): Boolean {
        return store.companyHasGoogleSSO ||
                store.companyHasSamlSSO ||
                store.companyHasOktaSSO ||
                store.companyHasOneLoginSSO
    }

    // endregion

    // ------------------------------------------------------------
    // region Properties
    // ------------------------------------------------------------

    @get:JvmName("companyColorValue")
    val companyColor by FunctionPropertyDelegate { store.companyColor }
    /**
     * Without these JvmName renames, each property getter would have the same JVM name and
     * signature as getCompanyColor and its siblings below, and the two declarations would clash.
     */
    @get:JvmName("companyColorLightValue")
    val companyColorLight by FunctionPropertyDelegate { store.companyColorLight }
    @get:JvmName("companyColorLighterValue")
    val companyColorLighter by FunctionPropertyDelegate { store.companyColorLighter }
    @get:JvmName("companyColorLightestValue")
    val companyColorLightest by FunctionPropertyDelegate { store.companyColorLightest }

    // The getter forms most callers use.
    fun getCompanyColor(): Int = companyColor
    fun getCompanyColorLight(): Int = companyColorLight
    fun getCompanyColorLighter(): Int = companyColorLighter
    fun getCompanyColorLightest(): Int = companyColorLightest

    // endregion
}
