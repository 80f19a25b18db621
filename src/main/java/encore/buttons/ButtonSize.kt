package encore.buttons

/** Size of an [EncoreButton]; sets its font size and padding. */
enum class ButtonSize {
    Large,
    Medium,
    Small,
    XSmall,
}
