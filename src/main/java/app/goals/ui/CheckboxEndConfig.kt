/*
 * Groups a label, a checked flag and a truncation flag into one value.
 */
package app.goals.ui

data class CheckboxEndConfig(
    val labelName: String,
    val isChecked: Boolean,
    val shouldTruncate: Boolean,
)
