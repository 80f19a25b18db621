/*
 * Kinds of recently viewed items, with title giving each kind's lowercase string form.
 */
package com.syrero.android.services

enum class RecentlyViewedType(val title: String) {
    Job("job"),
    Application("application")
}
