package com.syrero.bamboodata.models

import androidx.annotation.DrawableRes

/**
 * A button as a screen describes it: its title, an optional icon (0 for none) and whether that icon
 * takes the button's tint, whether it starts disabled, what a tap does and, optionally, what a screen
 * reader says for it.
 */
data class BambooButtonConfig(
    val title: String?,
    @DrawableRes val iconResId: Int = 0,
    val isIconTinted: Boolean = true,
    val isDisabled: Boolean = false,
    val onClickListener: (() -> Unit)? = null,
    val buttonContentDescription: String? = null,
)
