package ui.row

/**
 * The line caps of a row's primary, secondary and tertiary texts.
 */
data class ActionConfig(
    val actionPrimary: Int,
    val actionSecondary: Int,
    val actionTertiary: Int,
) {
    fun primaryMaxLines(): Int = actionPrimary

    fun secondaryMaxLines(): Int = actionSecondary

    fun tertiaryMaxLines(): Int = actionTertiary
}
