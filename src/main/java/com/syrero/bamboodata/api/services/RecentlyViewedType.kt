/*
 * Two kinds of recently viewed item, each paired with a lowercase title string.
 */
package com.syrero.bamboodata.api.services

enum class RecentlyViewedType(val title: String) {
    Job("job"),
    Application("application")
}
