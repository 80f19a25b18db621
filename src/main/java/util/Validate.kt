package util

/**
 * Whether this id holds anything: a blank e-signature or workflow instance id names no document.
 */
fun String.validate(): Boolean = isNotBlank()
