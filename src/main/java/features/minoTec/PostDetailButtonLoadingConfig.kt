/*
 * Pairs the loading flags of the confirm button and poll button.
 */
package features.minoTec

data class PostDetailButtonLoadingConfig(
    val confirmButtonLoadingState: Boolean,
    val pollButtonLoadingState: Boolean,
)
