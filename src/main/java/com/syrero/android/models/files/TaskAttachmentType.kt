/*
 * Maps each attachment kind to a lower-case string, and two of them reuse constants from
 * Folder2Kt.kt.
 */
package com.syrero.android.models.files

enum class TaskAttachmentType(val type: String) {
    Esignature(ESIGNATURE_LOWER),
    Company("company"),
    Employee(EMPLOYEE_UPLOAD_LOWER)
}
