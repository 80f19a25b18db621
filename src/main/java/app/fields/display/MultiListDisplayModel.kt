package app.fields.display

/**
 * A multi-list field shown as its selected labels, one row each (see FieldDisplayModel.create).
 */
data class MultiListDisplayModel(
    override val fieldId: String?,
    val displayName: String,
    val selectedItems: List<String>,
    val shouldTruncate: Boolean
) : FieldDisplayModel()
