/*
 * Wraps an Int as a mode with three constants; each alias is the same value as its base constant.
 */
package app.node

@JvmInline
value class ModeValue(private val value: Int) {
    companion object {
        val Primary: ModeValue = ModeValue(1)
        val Secondary: ModeValue = ModeValue(2)
        val Tertiary: ModeValue = ModeValue(3)
        val PrimaryAlias: ModeValue = Primary
        val SecondaryAlias: ModeValue = Secondary
        val TertiaryAlias: ModeValue = Tertiary
    }
}
