package com.syrero.android.models

<<<<<<< HEAD
/**
 * Any config that is not for Google SSO. Company colors carry their shades here: the older
 * light/lighter/lightest fields and the numbered 500/300/100 shades.
=======
import com.google.gson.annotations.SerializedName

/**
 * Every feature config that is not Google SSO. The company colour feature carries its lighter
 * shades here: light, lighter and lightest, and the numbered shades 100, 300 and 500.
>>>>>>> part/models
 */
class DefaultFeatureConfiguration(
    value: String?,
    label: String?,
    enabled: Boolean?,
    val light: String? = null,
    val lighter: String? = null,
    val lightest: String? = null,
<<<<<<< HEAD
    val fiveHundred: String? = null,
    val threeHundred: String? = null,
    val oneHundred: String? = null,
) : FeatureConfiguration(value, label, enabled) {

    override fun matches(other: FeatureConfiguration?): Boolean {
        val otherDefault = other as? DefaultFeatureConfiguration ?: return false
        return otherDefault.light == light &&
            otherDefault.lighter == lighter &&
            otherDefault.lightest == lightest &&
            otherDefault.fiveHundred == fiveHundred &&
            otherDefault.threeHundred == threeHundred &&
            otherDefault.oneHundred == oneHundred &&
=======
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
>>>>>>> part/models
            super.matches(other)
    }
}
