/*
 * Maps type strings to enum values. findByType returns Unknown for null or unmatched input.
 */
package app.notifications

enum class NotificationType(val type: String) {
    Announcement("Announcement"),
    TimeOffCancelled("TimeOffCancelled"),
    TimeOffRequestProcessed("TimeOffRequestProcessed"),
    TimeOffRequested("TimeOffRequested"),
    Esignature("eSignature"),
    MinoTec("MinoTecPost"),
    Unknown("");

    companion object {
        /**
         * The match is exact and case-sensitive, so "esignature" yields Unknown rather than
         * Esignature.
         */
        fun findByType(type: String?): NotificationType {
            return values().firstOrNull { it.type == type } ?: Unknown
        }
    }
}
