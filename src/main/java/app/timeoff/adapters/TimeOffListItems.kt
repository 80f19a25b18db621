package app.timeoff.adapters

/**
 * The plain rows of the time off overview list. TimeOffAdapter picks their layouts by these
 * types: a divider between sections, a basic row, and the placeholder shown when a section is
 * empty.
 */
open class DividerItem

open class BasicItem

open class PlaceholderItem

/** The divider the overview puts before each section. */
class SectionDividerItem : DividerItem()

/** Shown in place of upcoming requests when there are none. */
class NoUpcomingItem : PlaceholderItem()

/** Shown in place of past requests when there are none. */
class NoHistoryItem : PlaceholderItem()
