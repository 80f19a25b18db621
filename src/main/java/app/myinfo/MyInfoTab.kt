/*
 * One tab's page type, label id, API flag and optional custom name.
 */
package app.myinfo

import com.syrero.android.models.fields.PageType

data class MyInfoTab(
    val type: PageType,
    val tabStringId: Int,
    val isApiPage: Boolean = true,
    val customPageName: String? = null,
)
