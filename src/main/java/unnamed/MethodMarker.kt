/*
 * Marks functions and is kept at runtime so reflection can find it.
 */
package unnamed

@Retention(
    AnnotationRetention.RUNTIME
)
@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class MethodMarker
