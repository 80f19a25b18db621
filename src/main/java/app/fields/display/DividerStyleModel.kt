package app.fields.display

/*
 * A spacing or divider row described by its height, inset width and background color resources
 */
open class DividerStyleModel(
        val heightResId: Int,
        val insetWidthResId: Int,
        val backgroundColorResId: Int
) : ContactListItem
