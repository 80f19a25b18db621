package runtime

/**
 * Receives remembered values while operations are applied.
 */
internal interface RememberManager
