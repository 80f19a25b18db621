package app.data.state

/**
 * code defaults to null. data and message are both nullable, so any LoadState may carry neither.
 */
open class Resource<T>(
    val status: LoadState,
    val data: T?,
    val message: String?,
    val code: Int? = null,
) {

    /**
     * The same three states as Resource2 builds: success carries data, error a message and code,
     * loading nothing.
     */
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(LoadState.SUCCESS, data, null, null)

        fun <T> error(msg: String?, code: Int?, data: T? = null): Resource<T> =
            Resource(LoadState.ERROR, data, msg, code)

        fun <T> loading(): Resource<T> = Resource(LoadState.LOADING, null, null, null)
    }
}
