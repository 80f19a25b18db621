package viewconfig

import androidx.annotation.DrawableRes

/**
 * What a HeaderView shows: its title and icon, and an optional action label with what a tap on
 * it does.
 */
data class HeaderConfig(
    val title: String?,
    val label: String?,
    @DrawableRes val image: Int,
    val onClick: (() -> Unit)? = null,
)
