/*
 * Turns loaded filter options into one flat display list: status groups first, then each group
 * label as a header followed by the statuses tagged with it, then statuses with no label.
 * Selection state lives on the FilterSelectionItem objects in that list. selectFilter sets it, and
 * getSelectedFilter reads it, falling back to the default.
 */
package app.filters

import app.listitems.FilterGroupItem
import app.listitems.FilterHeaderItem
import app.listitems.FilterListItem
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.filtersAndSorts.FilterOptions

data class FilterDisplayList(
    private val options: FilterOptions,
    private val defaultFilter: FilterSelectionItem,
    private val liveData: FilterOptionsLiveData
) {
    /**
     * Built once at construction, so later selection changes act on the items already in this
     * list.
     */
    val displayItems: List<FilterListItem> = buildDisplayItems()

    private fun buildDisplayItems(): List<FilterListItem> {
        val items = mutableListOf<FilterListItem>().apply {
            addAll(buildStatusGroupItems())
            addAll(buildGroupLabelItems())
            addAll(buildUngroupedStatusItems())
        }

        // Only mark the default when exactly one item matches it
        items.filterIsInstance<FilterSelectionItem>()
            .singleOrNull { it.matchesFilter(defaultFilter) }
            ?.isDefault = true

        return items.toList()
    }

    /**
     * Groups with a null or blank code are dropped, which is what makes the code!! below hold;
     * each remaining group becomes a group item keyed by its code.
     */
    private fun buildStatusGroupItems(): List<FilterGroupItem> {
        return options.statusGroups
            ?.filter { !it.code.isNullOrBlank() }
            ?.map {
                FilterSelectionItem(
                    filterId = it.code!!,
                    label = it.label,
                    isFilterGroup = true,
                    liveData = liveData
                )
            } ?: emptyList()
    }

    private fun buildGroupLabelItems(): List<FilterListItem> {
        val items = mutableListOf<FilterListItem>()

        // A status tagged with several label ids is listed once under each of those labels.
        options.statusGroupLabels?.forEach { field ->
            val matchingStatuses = options.statuses
                ?.filter { it.groupLabelIds?.contains(field.id) == true }
                .orEmpty()

            val label = field.label
            // A blank label gets no header, but its statuses are still listed.
            if (!label.isNullOrBlank() && matchingStatuses.isNotEmpty()) {
                items.add(FilterHeaderItem(label))
            }

            items.addAll(matchingStatuses.map {
                FilterSelectionItem(
                    filterId = it.id.toString(),
                    label = it.label,
                    isFilterGroup = false,
                    liveData = liveData
                )
            })
        }

        return items
    }

    /**
     * These are the statuses with null or empty label ids, which no header covers.
     */
    private fun buildUngroupedStatusItems(): List<FilterListItem> {
        return options.statuses
            ?.filter { it.groupLabelIds.isNullOrEmpty() }
            ?.map {
                FilterSelectionItem(
                    filterId = it.id.toString(),
                    label = it.label,
                    isFilterGroup = false,
                    liveData = liveData
                )
            }
            .orEmpty()
    }

    /**
     * When no item is selected, this marks the default as selected, reports an error through the
     * application and returns the default, which need not be one of this list's items.
     */
    fun getSelectedFilter(): FilterSelectionItem {
        val selected = displayItems.filterIsInstance<FilterSelectionItem>().firstOrNull { it.isSelected }

        if (selected != null) return selected

        defaultFilter.isSelected = true
        BambooApplication.getInstance()
            .handleError(Exception("No filter selected. Returning default."))
        return defaultFilter
    }

    /**
     * Goes through getSelectedFilter, so with nothing selected it also reports an error and
     * returns true.
     */
    fun isDefaultSelected(): Boolean {
        return defaultFilter.matchesFilter(getSelectedFilter())
    }

    /**
     * Sets every matching item as selected and clears all others, so one call replaces the whole
     * selection.
     */
    fun selectFilter(value: FilterSelectionItem) {
        displayItems
            .filterIsInstance<FilterSelectionItem>()
            .forEach { it.isSelected = it.matchesFilter(value) }
    }

}
