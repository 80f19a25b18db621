/*
 * Builds default FooterButtonState values for footer buttons. Both factories set medium size,
 * visible, enabled, not processing, no label and a click that does nothing, and they differ only
 * in buttonStyle.
 */
package encore.buttons

public object EncoreButtonDefaults {
    /** Default primary button style */
    public fun primaryButtonStyle(): FooterButtonState {
        // A new instance is constructed on every call rather than one object being shared, and
        // progressPercentage is fixed at -1.
        return FooterButtonState(
            buttonStyle = ButtonStyle.Primary,
            buttonSize = ButtonSize.Medium,
            labelText = null,
            enabled = true,
            progressPercentage = -1,
            hidden = false,
            isProcessing = false,
            onClick = { },
        )
    }

    /** Default secondary button style */
    public fun secondaryButtonStyle(): FooterButtonState {
        // Like the primary style, this one starts enabled.
        return FooterButtonState(
            buttonStyle = ButtonStyle.Secondary,
            buttonSize = ButtonSize.Medium,
            labelText = null,
            enabled = true,
            progressPercentage = -1,
            hidden = false,
            isProcessing = false,
            onClick = { },
        )
    }
}
