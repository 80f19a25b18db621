package errors

/**
 * Thrown for an enum value that has no text or rendering in the place that asked for it (the
 * break event types of the change history, for example).
 */
class UnsupportedTypeException(message: String? = null) : IllegalArgumentException(message)
