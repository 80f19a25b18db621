package listitems

import androidx.annotation.DrawableRes

/**
 * A section header row in a mixed list: its title and an optional icon. SectionHeaderViewHolder
 * shows the title; the project and task lists put one before each group.
 */
data class ReviewPeriodHeaderViewState(
    val title: String?,
    @DrawableRes val drawable: Int?
)
