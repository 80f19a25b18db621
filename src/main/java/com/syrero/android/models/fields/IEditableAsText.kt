/*
 * A contract for fields edited as text. Each implementer gives a validation code from the
 * companion constants, and getInputType turns that code into the Android keyboard input type
 * flags.
 */
package com.syrero.android.models.fields

import android.text.InputType

interface IEditableAsText: IEditable {

    /**
     * Must return one of the companion constants; any other value falls through to plain text
     * input.
     */
    fun textValidationType(): Int

    fun setTextValue(newValue: String)

    val maxLength: Int

    val textValue: String?

    fun getInputType(): Int {
        return when (textValidationType()) {
            allTextValidation -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            intOnlyValidation -> InputType.TYPE_CLASS_NUMBER
            decimal -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Uses only the visible-password variation flag with no class bits.
            numberAsDefault -> InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            multiLine -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    /**
     * Validation codes passed between textValidationType and getInputType; the values themselves
     * have no meaning beyond this mapping.
     */
    companion object {
        const val allTextValidation = 0
        const val intOnlyValidation = 1
        const val decimal = 2
        const val numberAsDefault = 3
        const val multiLine = 4
        const val email = 5
    }
}
