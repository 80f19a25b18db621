package com.syrero.bamboodata.models

import androidx.annotation.DrawableRes

/**
 * A button as a screen describes it: its title, an optional icon (0 for none) and whether that icon
 * takes the button's tint, whether it starts disabled, and what a tap does.
 */
data class BambooButtonConfig(
    val title: String?,
    @DrawableRes val iconResId: Int = 0,
    val isIconTinted: Boolean = true,
    val isDisabled: Boolean = false,
    val onClickListener: (() -> Unit)? = null,
)
