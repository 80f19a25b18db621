package com.syrero.android.models

/**
 * Any config that is not for Google SSO. Company colors carry their shades here: the older
 * light/lighter/lightest fields and the numbered 500/300/100 shades.
 */
class DefaultFeatureConfiguration(
    value: String?,
    label: String?,
    enabled: Boolean?,
    val light: String? = null,
    val lighter: String? = null,
    val lightest: String? = null,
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
            super.matches(other)
    }
}
