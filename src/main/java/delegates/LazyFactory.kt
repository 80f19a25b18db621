package delegates

/**
 * Builds the lazy delegates of the app's services: the value is made on first read and kept.
 */
object LazyFactory {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
