/*
 * Describes a page and its nested subpages; pageType is recomputed from the private type and id on
 * every read.
 */
package com.syrero.android.services

import com.syrero.android.models.fields.PageType

data class PageInfo(
    val name: String,
    private val type: String,
    private val id: String?,
    val subpages: List<PageInfo>,
) {
    val pageType: PageType
        get() = PageType.pageType(type, id)
}
