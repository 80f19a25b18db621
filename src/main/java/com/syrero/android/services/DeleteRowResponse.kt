/*
 * Reply to a delete, reporting only whether it succeeded.
 */
package com.syrero.android.services

data class DeleteRowResponse(val success: Boolean)
