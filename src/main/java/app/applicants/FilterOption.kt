/*
 * Identifies a filter by job, filter id and group flag.
 */
package app.applicants

import app.filters.FilterOptionBase

class FilterOption(val jobId: Int, override val filterId: String, override val isFilterGroup: Boolean) : FilterOptionBase
