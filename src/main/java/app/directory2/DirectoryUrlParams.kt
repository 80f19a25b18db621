/*
 * Bundles the search flag, filter, limit and term that build the first directory URL.
 */
package app.directory2

class DirectoryUrlParams(
    val isSearching: Boolean,
    val filter: String,
    val limit: String,
    val searchTerm: String,
)
