package ui.row

/**
 * What a RowView shows: an optional progress slot, the leading, middle and trailing configs, a
 * bottom divider and the row's click action.
 */
data class RowModel(
    val progress: RightRenderer? = null,
    val leftConfig: LeftConfig? = null,
    val middleConfig: MiddleConfig? = null,
    val rightConfig: RightConfig? = null,
    val showDivider: Boolean = false,
    val onClick: (() -> Unit)? = null,
    val customLeftLabel: String? = null,
    val customDescription: String? = null,
)
