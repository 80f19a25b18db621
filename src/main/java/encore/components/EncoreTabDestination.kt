package encore.components

import androidx.annotation.DrawableRes

/**
 * A configuration class for a tab bar destination.
 */
data class EncoreTabDestination<T : Any>(
    val screen: T,
    val label: String,
    @DrawableRes val iconRes: Int,
    @DrawableRes val iconResSelected: Int,
    val contentDescription: String? = null
)
