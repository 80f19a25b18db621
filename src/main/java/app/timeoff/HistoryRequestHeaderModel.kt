package app.timeoff

/**
 * Year section header for the history list
 */
data class HistoryRequestHeaderModel(private var year: Int?) : HistoryListItem {
    /**
     * A null year gives a null label, not an empty string.
     */
    fun getYear(): String? {
        return this.year?.toString()
    }
}
