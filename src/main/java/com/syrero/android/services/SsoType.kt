/*
 * Sign-on kinds, parsed from strings without regard to case.
 */
package com.syrero.android.services

enum class SsoType {
    GoogleSso,
    MicrosoftSso,
    Saml,
    Okta,
    OneLogin,
    Unknown;

    /**
     * True for every kind except GoogleSso and MicrosoftSso, including Unknown.
     */
    val isStandardSso: Boolean
        get() = this != GoogleSso && this != MicrosoftSso

    companion object {
        /**
         * Names are compared ignoring case, so "okta" gives Okta, and any unmatched string gives
         * Unknown.
         */
        fun typeForValue(value: String) = values().firstOrNull { it.name.lowercase() == value.lowercase() } ?: Unknown
    }
}
