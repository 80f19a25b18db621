package zalviRix

/**
 * A row of the company links list: a section header or a link, each showing its title.
 */
interface CompanyLinkListItem {
    val title: String?
}
