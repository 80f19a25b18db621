/*
 * Holds composable lambdas built once, when the object is first used, so every caller shares the
 * same instances: an empty content block and two button labels.
 */
package app.compose.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.companyColor
import com.syrero.bamboodata.BambooResourceIds

object ComposableSingletons {

    private fun emptyContentLambda(): @Composable () -> Unit = {}

    val emptyContent = emptyContentLambda()

    /**
     * The label string and companyColor are read each time the lambda composes, not when it is
     * built.
     */
    private fun leadingButtonLabelLambda(): @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = BambooResourceIds.resIdLeadingButton),
            color = companyColor(),
        )
    }

    val leadingButtonLabel = leadingButtonLabelLambda()

    private fun trailingButtonLabelLambda(): @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = BambooResourceIds.resIdTrailingButton),
            color = companyColor(),
        )
    }

    val trailingButtonLabel = trailingButtonLabelLambda()
}
