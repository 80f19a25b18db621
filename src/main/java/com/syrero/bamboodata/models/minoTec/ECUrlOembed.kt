package com.syrero.bamboodata.models.minoTec

/**
 * oEmbed data of a shared link; only the thumbnail is shown.
 */
data class ECUrlOembed(
    val thumbnailUrl: String?,
)
