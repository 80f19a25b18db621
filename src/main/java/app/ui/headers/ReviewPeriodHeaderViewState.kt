package app.ui.headers

import android.graphics.drawable.Drawable

/**
 * What a review period section header shows: its title and its icon.
 */
data class ReviewPeriodHeaderViewState(
    val title: String?,
    val icon: Drawable?
)
