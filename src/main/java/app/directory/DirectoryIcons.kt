package app.directory

/**
 * The drawables the directory screens show: the celebration badges on an avatar, the who's-out
 * mark, the filter button and the clear-filter icon, and the two empty-list illustrations.
 */
object DirectoryIcons {
    val BIRTHDAY: Int = R.drawable.icon_birthday
    val ANNIVERSARY: Int = R.drawable.icon_anniversary
    val WHOS_OUT: Int = R.drawable.ic_time_off
    val filter: Int = R.drawable.ic_filter
    val clearIcon: Int = R.drawable.ic_close
    val noEmployees: Int = R.drawable.employee_directory_empty_state
    val noMatches: Int = R.drawable.ic_empty_people_search
}

/** The close icon of the directory's modal screens (the filter list). */
val exitIconResId: Int = R.drawable.ic_close
