/*
 * Holds two composable lambdas for chat screen slots, each rendering one Text from a string
 * resource, the bottom one a disclaimer.
 */
package app.sollaza

import androidx.compose.material3.Text
import com.syrero.bamboo.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ChatFragmentComposables {

    val topBarLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.r3))
    }

    val bottomBarLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.sollaza_chat_assistantdisclaimer))
    }
}
