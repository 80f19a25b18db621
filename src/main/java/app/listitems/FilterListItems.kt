package app.listitems

/** A row of a filter or sort list. */
interface FilterListItem {
    val label: String?
}

/** A header row above the statuses of one group label. */
data class FilterHeaderItem(override val label: String?) : FilterListItem

/** A row that can be chosen; choosing it applies it to the list it came from. */
abstract class FilterGroupItem : FilterListItem {
    abstract val isSelected: Boolean
    abstract val isDefault: Boolean
    abstract fun select()
}
