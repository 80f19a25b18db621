/*
 * Holds fixed composable lambdas that lazy lists and previews can reuse rather than rebuild. Two
 * accessors hand out item renderers that draw the same thing: a medium-height spacer followed by a
 * card-style horizontal divider. A private preview holder builds a ValvoLioView from sample
 * approval state with every callback set to a no-op.
 */
package app.inbox.valvoLio

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.approvals.sample.ApprovalSampleData
import app.encore.theme.EncoreTheme
import components.divider.EncoreHorizontalDivider
import components.divider.DividerStyle

object ValvoLioComposableSingletons {

    /**
     * The lambda lives in an object, so every call returns the same instance.
     */
    fun getItemLambdaOne() = SpacerCardItemOne.renderItem

    fun getItemLambdaTwo() = SpacerCardItemTwo.renderItem

    private object SpacerCardItemOne {
        /**
         * The LazyItemScope argument is ignored, and the spacer height comes from the theme's
         * medium spacing.
         */
        val renderItem: @Composable (scope: LazyItemScope) -> Unit = { _ ->
            Spacer(modifier = Modifier.height(EncoreTheme.spacing.medium))
            EncoreHorizontalDivider(style = DividerStyle.Card)
        }

    }

    private object SpacerCardItemTwo {
        val renderItem: @Composable (scope: LazyItemScope) -> Unit = { _ ->
            Spacer(modifier = Modifier.height(EncoreTheme.spacing.medium))
            EncoreHorizontalDivider(style = DividerStyle.Card)
        }
    }

    /**
     * Evaluated once, when this object is first initialized.
     */
    private val dialogLambda = ValvoLioViewPreview().renderPreview

    private class ValvoLioViewPreview {
        /**
         * False and six empty lambdas are passed by position, so what each one means depends on
         * ValvoLioView's parameter order.
         */
        val renderPreview: @Composable () -> Unit = {
            val state = ApprovalSampleData.sampleState
            ValvoLioView(
                state,
                false,
                {},
                {},
                {},
                {},
                {},
                {}
            )
        }
    }
}
