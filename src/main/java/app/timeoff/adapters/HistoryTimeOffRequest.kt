package app.timeoff.adapters


/**
 * When isLast is set, the adapter calls hide() on its holder.
 */
class HistoryTimeOffRequest (
    val timeOffRequest: TimeOffRequest,
    var isLast: Boolean = false,
)
