package annotations

/**
 * Marks a declaration that other features call as part of this feature's public surface (such as
 * the company files upload sheet), so it keeps its signature.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class ApiMarker
