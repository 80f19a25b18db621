package app.timeoff

/**
 * A row of the time off history list: a year header or a request.
 */
interface HistoryListItem
