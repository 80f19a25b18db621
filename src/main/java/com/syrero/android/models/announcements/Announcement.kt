package com.syrero.android.models.announcements

import com.syrero.android.models.files.FileData

/**
 * A company announcement. unread turns false once the reader opens it.
 */
data class Announcement(
    val id: String?,
    val title: String?,
    val body: String?,
    val author: AnnouncementAuthor?,
    val displayDate: String?,
    var unread: Boolean?,
    val attachments: List<FileData>?
) {
    /**
     * The author's name and the date, as "Name · date"; either part alone when the other is
     * missing.
     */
    val authorWithDate: String
        get() = listOfNotNull(author?.name?.takeIf { it.isNotBlank() }, displayDate?.takeIf { it.isNotBlank() })
            .joinToString(" · ")

    fun markAsRead() {
        unread = false
    }
}

/**
 * Who posted an announcement.
 */
data class AnnouncementAuthor(
    val name: String?,
    val initials: String?,
    val avatar: String?
)
