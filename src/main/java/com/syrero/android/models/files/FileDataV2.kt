package com.syrero.android.models.files

import java.io.Serializable

/**
 * A file attached to an onboarding or offboarding task, in the newer API's shape: ids and names
 * under their own keys and a single delete permission.
 */
data class FileDataV2(
    val fileId: Int?,
    val fileName: String?,
    val extension: String?,
    val canDelete: Boolean?,
) : Serializable
