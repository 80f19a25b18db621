package com.syrero.android.models.fields

interface IEditable {

    val name: String?

    val nameWithRequired: String?

    val id: String?

    val isEditable: Boolean

    val hasValueChanged: Boolean

    val isRequired: Boolean

    val isSaveable: Boolean

    /**
     * Sent as the value of the single entry built by the default editFields.
     */
    val standaloneUpdateValue: Any?

    /**
     * The values to send when saving: one entry keyed by [id], or none when there is no id.
     */
    val editFields: List<EditField>
        get() = id?.let { listOf(EditField(it, standaloneUpdateValue)) } ?: emptyList()

    /**
     * @return the JSON string for this item as it is
     */
    fun asJsonString(): String

    val isValid: Boolean

    /**
     * Flag to determine if this field requires approval
     */
    val requiresApproval: Boolean
}
