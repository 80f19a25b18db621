package lazyutil

/**
 * Builds values on first use: create returns a [Lazy] whose initializer runs once, on the first
 * read of its value, and whose result every later read shares.
 */
object LazyFactory {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
