package com.syrero.android.models

<<<<<<< HEAD
/**
 * The config of a company or employee feature: its value (a feature name or a setting), an
 * optional label and an on/off flag. GsonUtil's adapter picks the subclass from the value.
=======
import java.io.Serializable

/**
 * The config of one company or employee feature: its value (a date format, a colour, an app
 * name ...), a label and whether it is on. GsonUtil picks the subclass from value.
>>>>>>> part/models
 */
open class FeatureConfiguration(
    val value: String?,
    val label: String?,
    val enabled: Boolean?,
<<<<<<< HEAD
) {

    /**
     * Same value, label and flag; a null other never matches.
=======
) : Serializable {

    /**
     * True when other holds the same value, label and enabled flag; feature lists are compared
     * this way to tell whether they changed.
>>>>>>> part/models
     */
    open fun matches(other: FeatureConfiguration?): Boolean {
        return other != null &&
            other.value == value &&
            other.label == label &&
            other.enabled == enabled
    }
}
