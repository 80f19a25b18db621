/*
 * Holds waiting calendar requests in order of arrival, with every call guarded by one lock.
 */
package app.calendar2

class RequestQueue(private val capacity: Int) {

    private val items = mutableListOf<CalendarRequest>()
    private val lock = Any()

    fun add(element: CalendarRequest) {
        synchronized(lock) {
            // When the queue is full, requests are evicted from the front, oldest first, until the
            // new one fits.
            while (items.size >= capacity) {
                items.removeAt(0)
            }
            items.add(element)
        }
    }

    fun clear() {
        synchronized(lock) {
            items.clear()
        }
    }

    fun poll(): CalendarRequest? {
        synchronized(lock) {
            val element = items.firstOrNull()
            if (element != null) {
                items.removeAt(0)
            }
            return element
        }
    }
}
