package com.syrero.android.models.esignatures

import android.graphics.Bitmap

/**
 * A field to fill on a document to sign. Its position (x, y) and size are fractions of the page,
 * so the screen scales them to the rendered page. The values below the constructor are the
 * signer's input while signing.
 */
data class EsignatureField(
    val id: Int?,
    val pdfTemplateFieldId: Int?,
    val templateFieldValueId: Int?,
    val fieldType: EsignatureFieldType?,
    val pageNumber: Int?,
    val tabOrder: Int?,
    val required: Boolean?,
    val canEdit: Boolean?,
    val groupId: Int?,
    val groupMode: EsignatureCheckboxGroupMode?,
    val checkbox: EsignatureCheckboxInfo?,
    val x: Double?,
    val y: Double?,
    val width: Double?,
    val height: Double?,
    var value: String?,
    var fieldValue: String?
) {
    var tempFieldValue: String? = null
    var isComplete: Boolean = false
    var signatureText: String? = null

    /**
     * The page of the field in a first-version document, set when its pages are flattened.
     */
    var pageNumberV1: Int = 0

    /**
     * Whether the field is the last of its page, set when the pages are flattened.
     */
    var lastInPage: Boolean = false

    @Transient
    var signatureBitmap: Bitmap? = null

    val canEditField: Boolean
        get() = canEdit == true

    /**
     * Only fields the signer can edit are sent back.
     */
    val shouldBeSaved: Boolean
        get() = canEdit == true

    /**
     * Required by itself, or a checkbox of a group that needs at least (or exactly) one box checked.
     */
    val isRequiredFieldOrGroup: Boolean
        get() = required == true ||
            checkbox?.type == EsignatureCheckboxInfoType.AtLeastOneChecked ||
            checkbox?.type == EsignatureCheckboxInfoType.OnlyOneChecked ||
            groupMode == EsignatureCheckboxGroupMode.OnlyOneChecked

    /**
     * The field's place on a page rendered [pageWidth] by [pageHeight] pixels.
     */
    fun translateFieldBounds(pageWidth: Int, pageHeight: Int): EsignatureFieldBounds =
        EsignatureFieldBounds(
            x = ((x ?: 0.0) * pageWidth).toFloat(),
            y = ((y ?: 0.0) * pageHeight).toFloat(),
            width = ((width ?: 0.0) * pageWidth).toInt(),
            height = ((height ?: 0.0) * pageHeight).toInt()
        )
}

/**
 * A field's place on a rendered page, in pixels.
 */
data class EsignatureFieldBounds(
    val x: Float,
    val y: Float,
    val width: Int,
    val height: Int
)

/**
 * The kinds of field a document can ask for.
 */
enum class EsignatureFieldType {
    @com.google.gson.annotations.SerializedName("signature") Signature,
    @com.google.gson.annotations.SerializedName("initials") Initials,
    @com.google.gson.annotations.SerializedName("date") Date,
    @com.google.gson.annotations.SerializedName("text") Text,
    @com.google.gson.annotations.SerializedName("paragraph") Paragraph,
    @com.google.gson.annotations.SerializedName("checkbox") Checkbox
}

/**
 * How the checkboxes of a group may be checked.
 */
enum class EsignatureCheckboxGroupMode {
    @com.google.gson.annotations.SerializedName("optional") Optional,
    @com.google.gson.annotations.SerializedName("onlyOneChecked") OnlyOneChecked
}

/**
 * The group rule of a checkbox field.
 */
data class EsignatureCheckboxInfo(
    val groupId: Int?,
    val type: EsignatureCheckboxInfoType?
)

enum class EsignatureCheckboxInfoType {
    @com.google.gson.annotations.SerializedName("onlyOneChecked") OnlyOneChecked,
    @com.google.gson.annotations.SerializedName("atLeastOneChecked") AtLeastOneChecked
}
