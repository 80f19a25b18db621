package composition

/**
 * The stored lambda of a composable singleton. The compiler's group key and tracking flag that
 * the call names are not needed in source; the lambda takes its composable type from the property
 * it is stored in.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <T> ComposableLambdaInstance(key: Int, tracked: Boolean, block: T): T = block
