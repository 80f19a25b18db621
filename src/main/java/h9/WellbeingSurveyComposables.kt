/*
 * Exposes fragmentContent, an empty composable lambda, so invoking it emits no UI.
 */
package h9

import androidx.compose.runtime.Composable

object WellbeingSurveyComposables {
    val fragmentContent: @Composable () -> Unit = {}
}
