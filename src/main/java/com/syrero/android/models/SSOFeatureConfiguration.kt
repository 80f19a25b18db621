/*
 * Adds allowPasswordLogin to the comparison. matches needs equal values before it defers to the
 * base check, and an other that is not SSO reads as null here.
 */
package com.syrero.android.models

class SSOFeatureConfiguration(
    value: String?,
    label: String?,
    enabled: Boolean?,
    val allowPasswordLogin: Boolean?
) : FeatureConfiguration(value, label, enabled) {

    override fun matches(other: FeatureConfiguration?): Boolean {
        return (other as? SSOFeatureConfiguration)?.allowPasswordLogin == allowPasswordLogin &&
            super.matches(other)
    }
}
