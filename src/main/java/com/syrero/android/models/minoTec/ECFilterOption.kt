package com.syrero.android.models.minoTec

/**
 * The filters of the community feed: filterType is the API's "type" query value, filterTitle the
 * tab text.
 */
enum class ECFilterOption(val filterType: String, val filterTitle: String) {
    ALL("all", "All"),
    UNREAD("unread", "Unread"),
    REQUIRED("confirmations", "Required"),
    ANNOUNCEMENTS("announcements", "Announcements")
}
