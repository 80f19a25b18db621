/*
 * Holds one shared composable lambda that renders NoDataView.
 */
package calmeza

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        NoDataView()
    }
}
