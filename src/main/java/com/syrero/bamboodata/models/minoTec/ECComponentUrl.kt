package com.syrero.bamboodata.models.minoTec

import com.syrero.android.models.minoTec.ECComponentData

/**
 * A link shared in a post: the URL, its title and preview image, and the oEmbed data the API
 * found for it (videos show the first one's thumbnail).
 */
data class ECComponentUrl(
    val url: String?,
    val title: String?,
    val previewUrl: String?,
    val oembeds: List<ECUrlOembed>?,
) : ECComponentData
