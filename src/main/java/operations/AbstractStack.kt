package operations

/**
 * Base of the operation stacks.
 */
internal abstract class AbstractStack
