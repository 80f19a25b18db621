/*
 * Holds the directory screen's filter options and the selected filter, which defaults to an "All
 * Employees" entry and the All company filter.
 */
package app.directory

import com.syrero.android.models.directory.CompanyDirectoryFilter
import com.syrero.android.models.directory.DirectoryFilter

data class EmployeeDirectoryState(
    val filterOptions: List<DirectoryFilter> = listOf(),
    val currentFilter: DirectoryFilter? = DirectoryFilter(null, "All Employees", "all", null),
    val currentCompanyFilter: CompanyDirectoryFilter = CompanyDirectoryFilter.All,
)
