package app.compose.images

/**
 * Image sizes (width to height, in dp) of the places an image is shown in; a dimension wins over
 * an [IconSize] where both are given.
 */
enum class ImageDimension(val dims: Pair<Int, Int>) {
    AVATAR(40 to 40),
    ALERTDIALOG(120 to 120),
    BUTTON(24 to 24),
    ROW(24 to 24),
    ROWDATA(32 to 32),
    SECTIONTITLE(20 to 20),
}
