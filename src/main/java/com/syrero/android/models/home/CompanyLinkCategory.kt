package com.syrero.android.models.home

/**
 * A named group of company links.
 */
data class CompanyLinkCategory(
    val name: String?,
    val links: List<CompanyLinkItem>
)

/**
 * A company link: its title and address.
 */
data class CompanyLinkItem(
    val title: String?,
    val url: String?
)
