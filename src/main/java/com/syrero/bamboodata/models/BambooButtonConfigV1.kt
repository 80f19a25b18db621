package com.syrero.bamboodata.models

import androidx.annotation.DrawableRes

/**
 * A button shown inside a list cell: its title, whether it is destructive, whether it is drawn
 * without a background, and its icon (0 for none).
 */
data class BambooButtonConfigV1(
    val title: String?,
    val isDestructive: Boolean = false,
    val isBorderless: Boolean = false,
    @DrawableRes val iconResId: Int = 0,
)
