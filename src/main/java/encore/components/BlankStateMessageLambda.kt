/*
 * Renders a blank-state panel whose only content is the primary text "Uh Oh...". The panel fills
 * the available space, is padded by the theme's medium spacing and is centred both ways. The
 * companion holds one shared instance for callers to use.
 */
package encore.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.encore.theme.EncoreTheme

internal class BlankStateMessageLambda {
    @Composable
    fun renderMessage() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(EncoreTheme.spacing.medium),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every other slot is passed as null, so only the primary text is supplied.
            EncoreBlankState(
                icon = null,
                primaryText = "Uh Oh...",
                secondaryText = null,
                primaryAction = null,
                secondaryAction = null
            )
        }
    }
    
    /**
     * Callers that wrap renderMessage in a lambda use this single instance instead of constructing
     * their own.
     */
    companion object {
        val instance = BlankStateMessageLambda()
    }
}
