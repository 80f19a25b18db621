package app.sollaza

import E.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ChatFragmentComposables {

    /**
     * The strings are resolved during composition, so they follow the current configuration.
     */
    val topBarLambda: @Composable () -> Unit = {
        b(stringResource(R.string.r3))
    }

    val bottomBarLambda: @Composable () -> Unit = {
        b(stringResource(R.string.sollaza_chat_assistantdisclaimer))
    }
}
