/*
 * One post component with type and sequence; Gson reads its payload from the JSON key "object".
 */
package com.syrero.android.models.minoTec

import com.google.gson.annotations.SerializedName

data class ECComponent(
    val postId: Int?,
    val type: ECComponentType?,
    val sequence: Int?,
    @SerializedName("object") val objectData: ECComponentData?
)
