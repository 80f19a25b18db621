package viewconfig

import com.syrero.bamboodata.models.BambooButtonConfig

/**
 * What a FooterView shows: its primary button, an optional secondary button and an optional
 * description line.
 */
data class ActionButtonsState(
    val primary: BambooButtonConfig,
    val secondary: BambooButtonConfig? = null,
    val description: String? = null,
)
