/*
 * Shares three composable lambdas as singleton values, and each one calls the render method of a
 * private object. Because each lambda is held in an object property, every access returns the same
 * lambda instance. The header and body spacers draw the same gap, sized from the theme's medium
 * spacing. The table header draws a single header item inside a column.
 */
package app.valdalor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.employee.display.ActionTitleDisplayModel
import app.encore.theme.EncoreTheme

object HeaderViewsSingletons {
    val headerSpacer: (@Composable () -> Unit) = {
        HeaderSpacerComposable.render()
    }

    val bodySpacer: (@Composable () -> Unit) = {
        BodySpacerComposable.render()
    }

    val tableHeader: (@Composable () -> Unit) = {
        TableHeaderComposable.render()
    }
}

private object BodySpacerComposable {
    @Composable
    fun render() {
        // Modifier.size sets both width and height, so the gap is square and works in a row or a
        // column.
        Spacer(modifier = Modifier.size(EncoreTheme.spacing.medium))
    }
}

private object HeaderSpacerComposable {
    @Composable
    fun render() {
        // Same square medium gap as the body spacer; the two are separate objects but draw the
        // same output.
        Spacer(modifier = Modifier.size(EncoreTheme.spacing.medium))
    }
}

private object TableHeaderComposable {
    @Composable
    fun render() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is a fixed literal, not a string resource, so it is not localised.
            HeaderItemView(

                item = ActionTitleDisplayModel("Table Header"),
            )
        }
    }
}
