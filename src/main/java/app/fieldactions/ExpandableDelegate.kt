package app.fieldactions

/**
 * Settles whether a field row shows expanded. An [ExpandableFieldHost] view reports each measure
 * pass through [onMeasured]; the delegate then decides once per bind, from the measured height.
 */
interface ExpandableDelegate {

    fun onMeasured() = toggleExpanded()

    fun toggleExpanded()
}
