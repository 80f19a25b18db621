package encore.buttons

/**
 * Look of an [EncoreButton]: Primary is filled with the brand colour, Secondary is outlined on a
 * light fill, Default is neutral with a border, Floating is neutral without border or shadow and
 * TextStandalone is text only.
 */
enum class ButtonStyle {
    Primary,
    Secondary,
    Default,
    Floating,
    TextStandalone,
}
