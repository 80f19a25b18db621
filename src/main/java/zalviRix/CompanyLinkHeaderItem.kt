/*
 * A category heading entry that carries only a title, which may be null.
 */
package zalviRix

data class CompanyLinkHeaderItem(override val title: String?) : CompanyLinkListItem
