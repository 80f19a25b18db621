package result

/**
 * Outcome of a call: either a [Success] holding the value or a [Failure] holding the error.
 * The services return it through unnamed.ResultCallAdapterFactory.
 */
sealed class Result<out T, out E>

data class Success<out T>(val value: T) : Result<T, Nothing>() {
    /** The same value under the name the repositories read. */
    val data: T
        get() = value
}

data class Failure<out E>(val error: E) : Result<Nothing, E>() {
    /** The same error under the name the view models read. */
    val data: E
        get() = error
}

/** The value of a [Success], or null for a [Failure]. */
fun <T, E> Result<T, E>.valueOrNull(): T? = (this as? Success<T>)?.value

/** Same as [valueOrNull]. */
fun <T, E> Result<T, E>.getOrNull(): T? = valueOrNull()
