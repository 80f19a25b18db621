package listitems

/**
 * A section header row of a list: its title and an optional subtitle.
 */
data class ReviewPeriodHeaderViewState(
    val title: String,
    val subtitle: String? = null,
)
