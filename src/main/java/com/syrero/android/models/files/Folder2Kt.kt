/*
 * Lower-case string keys shared across the package, including by TaskAttachmentType.
 */
package com.syrero.android.models.files

const val EMPLOYEE_UPLOAD_LOWER = "employee_upload"
const val WORKFLOW_LOWER = "workflow"
const val ESIGNATURE_LOWER = "esignature"
