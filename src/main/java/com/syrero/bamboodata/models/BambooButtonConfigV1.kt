package com.syrero.bamboodata.models

import androidx.annotation.DrawableRes

/**
 * How a button inside a cell looks: its title, whether it is destructive or borderless, and its
 * icon.
 */
data class BambooButtonConfigV1(
    val title: String?,
    val isDestructive: Boolean,
    val isBorderless: Boolean,
    @DrawableRes val iconResId: Int
)
