package app.fieldactions

/**
 * The secondary action of a field row (the menu or flag shown beside its value). Rows without one
 * return null; [FlagState] is the flag kind, which the row holders test for.
 */
interface ActionMenu
