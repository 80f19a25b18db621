/*
 * Holds shared composable lambdas for a delete-comment confirmation: row-scoped Delete and Cancel
 * button labels, with Delete in the theme's destructive text colour, the question text, and two
 * lambdas that draw nothing.
 */
package features.minoTec

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme2.LocalColors

object PostDetailsSingletons {
    val deleteButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text("Delete", color = LocalColors.current.destructiveText())
    }
    val cancelButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text("Cancel")
    }
    val emptyFirstLambda: (@Composable () -> Unit) = {}

    val emptySecondLambda: (@Composable () -> Unit) = {}
    val deleteConfirmLambda: @Composable (() -> Unit) = {
        Text(text = "Are you sure you want to delete the comment?")
    }
}
