package app.ui.buttons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrero.bamboodata.DrawableIds
import theme2.getLocalColors

/**
 * Holds reusable lambda/composable references to avoid per-call allocations.
 */
internal object ButtonLambdas {
    /**
     * One shared no-op content lambda, so callers that need empty content can reuse it instead of
     * creating a new one.
     */
    val emptyContent: @Composable () -> Unit = { }

    /** Sample content showing several button variants */
    val buttonsContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 18.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // First button - full width
            Spacer(Modifier.height(20.dp))
            // Colors are read from the local inside the composable body, so each button follows
            // the current theme values.
            renderBambooButton(
                text = "Test Button 1",
                color = getLocalColors().current.buttonColor,
                fullWidth = true,
                onClick = { /* Test click handler */ }
            )
            // Each button is separated by a fixed 20dp gap, and a 20dp gap also sits above the
            // first one.
            Spacer(Modifier.height(20.dp))

            // Second button - secondary
            renderBambooButton(
                text = "Test Button 2",
                color = getLocalColors().current.buttonColor,
                isSecondary = true,
                onClick = { /* Test click handler */ }
            )
            Spacer(Modifier.height(20.dp))

            // Third button - only the leading drawable
            renderBambooButton(
                text = "Test Button 3",
                iconRes = DrawableIds.buttonIcon,
                color = getLocalColors().current.buttonColor,
                showOnlyLeadingDrawable = true,
                onClick = { /* Test click handler */ }
            )
            // The fourth button sets loading together with a drawable, so both states can be
            // viewed at once.
            Spacer(Modifier.height(20.dp))

            // Fourth button - loading with drawable
            renderBambooButton(
                text = "Test Button 4",
                iconRes = DrawableIds.buttonIcon,
                color = getLocalColors().current.buttonColor,
                loading = true,
                onClick = { /* Test click handler */ }
            )

        }
    }
}
