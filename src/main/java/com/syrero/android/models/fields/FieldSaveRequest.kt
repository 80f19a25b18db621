/*
 * Builds a save payload by flattening every input field's editFields into one list in input order.
 * It addresses the page by pageId for custom pages and by page name otherwise, and only one of the
 * two is assigned. The secondary constructor converts the older page type first.
 */
package com.syrero.android.models.fields

class FieldSaveRequest(pageType: PageType, input: List<ValueField>) {
    val fields: List<EditField>
    var page: String? = null
    var pageId: String? = null

    /** The same request for a page given by the older, parcelable page type. */
    constructor(pageType: com.syrero.bamboodata.models.fields.PageType, input: List<ValueField>) : this(
        PageType.pageType(pageType.apiString, (pageType as? com.syrero.bamboodata.models.fields.PageType.Custom)?.id),
        input,
    )

    init {
        val importing = mutableListOf<EditField>()
        input.forEach { field ->
            importing.addAll(field.editFields)
        }
        fields = importing
        when(pageType) {
            is PageType.Custom -> pageId = pageType.id
            else -> page = pageType.apiString
        }
    }
}
