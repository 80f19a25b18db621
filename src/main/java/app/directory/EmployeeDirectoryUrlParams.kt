/*
 * Groups the search and filter settings sent with every directory page request.
 */
package app.directory

import com.syrero.android.models.directory.CompanyDirectoryFilter

data class EmployeeDirectoryUrlParams(
    val isSearching: Boolean,
    val filter: CompanyDirectoryFilter,
    val limit: String,
    val searchTerm: String?,
)
