package com.syrero.android.models

import java.io.Serializable

/**
 * The config of one company or employee feature: its value (a date format, a colour, an app
 * name ...), a label and whether it is on. GsonUtil picks the subclass from value.
 */
open class FeatureConfiguration(
    val value: String?,
    val label: String?,
    val enabled: Boolean?,
) : Serializable {

    /**
     * True when other holds the same value, label and enabled flag; feature lists are compared
     * this way to tell whether they changed.
     */
    open fun matches(other: FeatureConfiguration?): Boolean {
        return other != null &&
            other.value == value &&
            other.label == label &&
            other.enabled == enabled
    }
}
