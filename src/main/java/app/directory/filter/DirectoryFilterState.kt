/*
 * Holds the available filter options plus the selected and initial filters, both null by default.
 */
package app.directory.filter

import com.syrero.android.models.directory.DirectoryFilter

data class DirectoryFilterState(
    val filterOptions: List<DirectoryFilter> = listOf(),
    val selectedFilter: DirectoryFilter? = null,
    val initialFilter: DirectoryFilter? = null,
)
