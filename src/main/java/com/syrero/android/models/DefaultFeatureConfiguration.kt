package com.syrero.android.models

import com.google.gson.annotations.SerializedName

/**
 * Every feature config that is not Google SSO. The company colour feature carries its lighter
 * shades here: light, lighter and lightest, and the numbered shades 100, 300 and 500.
 */
class DefaultFeatureConfiguration(
    value: String?,
    label: String?,
    enabled: Boolean?,
    val light: String? = null,
    val lighter: String? = null,
    val lightest: String? = null,
    @SerializedName("100")
    val oneHundred: String? = null,
    @SerializedName("300")
    val threeHundred: String? = null,
    @SerializedName("500")
    val fiveHundred: String? = null,
) : FeatureConfiguration(value, label, enabled) {

    override fun matches(other: FeatureConfiguration?): Boolean {
        val otherDefault = other as? DefaultFeatureConfiguration
        return otherDefault != null &&
            otherDefault.light == light &&
            otherDefault.lighter == lighter &&
            otherDefault.lightest == lightest &&
            otherDefault.oneHundred == oneHundred &&
            otherDefault.threeHundred == threeHundred &&
            otherDefault.fiveHundred == fiveHundred &&
            super.matches(other)
    }
}
