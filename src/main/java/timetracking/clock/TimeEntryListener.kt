/*
 * Callback interface: one method receives entered hours as a Double and the other signals submit.
 */
package timetracking.clock

interface TimeEntryListener {
    fun onHoursEntered(hours: Double)
    fun onSubmit()
}
