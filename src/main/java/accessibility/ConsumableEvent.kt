package accessibility

/**
 * Wraps a value sent once through a LiveData or flow: [consume] (or [getContentIfNotHandled]) hands
 * it out the first time and gives null after that, while [peekContent] always returns it.
 */
open class ConsumableEvent<out T>(private val value: T) {

    var hasBeenHandled = false
        private set

    fun consume(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            value
        }

    fun getContentIfNotHandled(): T? = consume()

    fun peekContent(): T = value
}
