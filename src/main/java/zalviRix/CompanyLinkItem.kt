/*
 * A tappable link entry; its url, if present, is passed to the adapter's click callback.
 */
package zalviRix

data class CompanyLinkItem(
    override val title: String?,
    val url: String?
) : CompanyLinkListItem
