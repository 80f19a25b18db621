package app.minotec

import com.syrero.bamboo.R

/** String resources of the tags shown on a community post card. */
object ECStrings {
    val confirmationsEnabledLabel = R.string.community_tag_confirmations_enabled
    val announcedLabel = R.string.community_tag_announced
    val eventLabel = R.string.community_tag_event
    val fileLabel = R.string.community_tag_file
    val imageLabel = R.string.community_tag_image
    val pdfLabel = R.string.community_tag_pdf
    val videoLabel = R.string.community_tag_video
    val pollLabel = R.string.community_tag_poll
    val urlLabel = R.string.community_tag_url
    val codeLabel = R.string.community_tag_code
}

/** Drawable resources of the attachment tags shown on a community post card. */
object ECDrawables {
    val eventIcon = R.drawable.encore_icon_calendar
    val fileIcon = R.drawable.icon_file_unknown
    val imageIcon = R.drawable.icon_file_image
    val pdfIcon = R.drawable.icon_file_pdf
    val videoIcon = R.drawable.community_icon_video
    val pollIcon = R.drawable.community_icon_poll
    val urlIcon = R.drawable.encore_icon_link
    val codeIcon = R.drawable.icon_file_text
}
