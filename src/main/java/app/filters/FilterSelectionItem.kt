package app.filters

import app.listitems.FilterGroupItem

/**
 * A status or status group of a filter list. Two items match when their id and group flag match;
 * the label plays no part. Selecting one applies it through the live data it was built for.
 */
class FilterSelectionItem(
    override val filterId: String,
    override val label: String?,
    override val isFilterGroup: Boolean,
    private val liveData: FilterOptionsLiveData
) : FilterGroupItem(), FilterOptionBase {
    override var isSelected: Boolean = false
    override var isDefault: Boolean = false

    /** The text the item is shown under. */
    val stringRes: String?
        get() = label

    fun matchesFilter(other: FilterOptionBase): Boolean =
        filterId == other.filterId && isFilterGroup == other.isFilterGroup

    override fun select() {
        liveData.applySelectedFilter(this)
    }
}
