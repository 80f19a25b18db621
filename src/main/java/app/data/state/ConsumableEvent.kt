package app.data.state

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
class ConsumableEvent<T> private constructor(status: LoadState, data: T?, msg: String?, statusCode: Int? = null) {
    
    private val content : Resource<T> = Resource(status, data, msg, statusCode)

    /**
     * Copies the fields of an existing Resource into this event's own Resource. The out projection
     * lets a Resource of a subtype of T be wrapped.
     */
    constructor(eventData: Resource<out T>) : this(eventData.status, eventData.data, eventData.message, eventData.code)
    companion object {
        //error
        fun <T> error(msg: String?, code: Int?, data: T? = null): ConsumableEvent<T> =
            ConsumableEvent(LoadState.ERROR, data, msg, code)

        //loading
        fun <T> loading() : ConsumableEvent<T> = ConsumableEvent(LoadState.LOADING, null, null)

        //success
        fun <T> success(data: T?): ConsumableEvent<T> =
            ConsumableEvent(
                LoadState.SUCCESS,
                data,
                null)

        /**
         * An event that carries a value (it may be null) with a SUCCESS status, for streams that
         * only pass values along; msg and code ride with it when given.
         */
        fun <T> of(data: T?, msg: String? = null, code: Int? = null): ConsumableEvent<T> =
            ConsumableEvent(LoadState.SUCCESS, data, msg, code)
    }

    /**
     * Both getters set this and nothing resets it, so each event's content is handed out at most
     * once across the two.
     */
    private var hasBeenHandled = false

    val isHandled : Boolean
        get() = hasBeenHandled

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): Resource<T>? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Consumes the event only when its status matches. On a mismatch it returns null and leaves
     * the event unhandled, so a LOADING event checked for SUCCESS is still available later.
     */
    fun getContentIfStatus(status: LoadState): Resource<T>? {
        return if (!hasBeenHandled && status == content.status) {
            hasBeenHandled = true
            content
        } else {
            null
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): Resource<T> = content
}
