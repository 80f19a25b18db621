package encore.buttons

/**
 * What a footer button shows and does. A negative progressPercentage means no progress is shown;
 * a hidden button is not drawn and a processing one shows its loading state; icon is a drawable
 * id, -1 for none.
 */
data class FooterButtonState(
    val buttonStyle: ButtonStyle,
    val buttonSize: ButtonSize,
    val labelText: String?,
    val enabled: Boolean,
    val progressPercentage: Int,
    val hidden: Boolean,
    val isProcessing: Boolean,
    val onClick: () -> Unit,
    val icon: Int = -1,
)
