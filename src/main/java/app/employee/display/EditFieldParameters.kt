/*
 * Packages a value field into serializable parameters for editing it. create first copies the
 * field with copyForEdit, so the stored JSON and name come from the copy and not the original. It
 * then records the copy's runtime class canonical name, which is needed to rebuild it, and stores
 * the page type as its API string.
 */
package app.employee.display

import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.ValueField
import kotlinx.serialization.Serializable
import logging.ErrorLogger

@Serializable
data class EditFieldParameters(
    val className: String,
    val json: String,
    val name: String,
    val isStandaloneField: Boolean,
    val employeeId: String,
    val pageType: String,
) {

    companion object {
        // Returns null when the copied field's class has no canonical name
        fun create(
            editField: ValueField,
            isStandaloneField: Boolean,
            employeeId: String,
            pageType: PageType
        ) = editField.copyForEdit().let { copiedField ->
            copiedField::class.java.canonicalName?.let { fieldCanonicalName ->
                EditFieldParameters(
                    fieldCanonicalName,
                    json = copiedField.asJsonString(),
                    name = copiedField.name,
                    isStandaloneField,
                    employeeId,
                    pageType.apiString
                )
            } ?: run {
                // The missing name is logged as an error, and then the run block yields null
                // instead of parameters.
                ErrorLogger.logError(Error("Failed to find canonicalName for $copiedField"))
                null
            }
        }
    }
}
