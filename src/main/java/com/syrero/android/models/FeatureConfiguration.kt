package com.syrero.android.models

/**
 * The config of a company or employee feature: its value (a feature name or a setting), an
 * optional label and an on/off flag. GsonUtil's adapter picks the subclass from the value.
 */
open class FeatureConfiguration(
    val value: String?,
    val label: String?,
    val enabled: Boolean?,
) {

    /**
     * Same value, label and flag; a null other never matches.
     */
    open fun matches(other: FeatureConfiguration?): Boolean {
        return other != null &&
            other.value == value &&
            other.label == label &&
            other.enabled == enabled
    }
}
