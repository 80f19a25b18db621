package com.syrero.android.models.announcements

/**
 * One page of announcements and the total count over all pages.
 */
data class AnnouncementSummaries(
    val announcements: List<Announcement>?,
    val totalCount: Int?
)
