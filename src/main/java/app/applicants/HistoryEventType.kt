/*
 * Fixed set of fourteen history event kinds, with no fields or behaviour.
 */
package app.applicants

enum class HistoryEventType {
    LINKEDIN,
    TWITTER,
    STATUS,
    RESUME,
    QUESTIONS,
    ATTACHMEMTS,
    MOVED,
    ALSO_CONSIDERED,
    DUPLICATE,
    WEBSITE,
    PHONE,
    EMAIL,
    LOCATION,
    MESSAGE,
}
