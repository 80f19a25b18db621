package app.data.state

/**
 * code defaults to null. data and message are both nullable, so any LoadState may carry neither.
 */
open class Resource<T>(
    val status: LoadState,
    val data: T?,
    val message: String?,
    val code: Int? = null,
)
