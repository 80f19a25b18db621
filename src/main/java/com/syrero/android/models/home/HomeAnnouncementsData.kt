package com.syrero.android.models.home

/**
 * The announcements card of the home page: how many announcements are unread.
 */
data class HomeAnnouncementsData(
    val count: Int?
)
