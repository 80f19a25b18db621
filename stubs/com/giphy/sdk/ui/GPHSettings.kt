// Stand-in for com.giphy.sdk.ui.GPHSettings (Giphy UI SDK, not served by the registry): the theme,
// content types and rating of the GIF picker.
package com.giphy.sdk.ui

import com.giphy.sdk.core.models.enums.RatingType
import com.giphy.sdk.ui.themes.GPHTheme

data class GPHSettings(
    var theme: GPHTheme = GPHTheme.Automatic,
    var mediaTypeConfig: Array<GPHContentType> = arrayOf(GPHContentType.gif),
    var rating: RatingType = RatingType.pg13,
)
