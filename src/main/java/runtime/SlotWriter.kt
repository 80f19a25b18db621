package runtime

/**
 * Writer of the slot table that operations are applied to.
 */
internal class SlotWriter
