/*
 * Maps each feed filter to its API text, and any unknown text falls back to ALL.
 */
package app.minotec.feed

enum class PostFilterType(
    val apiText: String,
) {
    ALL(""),
    UNREAD("unread"),
    REQUIRED("confirmations"),
    ANNOUNCEMENTS("announcements"),
    ;

    companion object {
        fun fromApiText(apiText: String): PostFilterType = entries.find { it.apiText == apiText } ?: ALL
    }
}
