/*
 * Provides one composable lambda whose body is empty, so invoking it draws nothing.
 */
package app.goals.addupdate

import androidx.compose.runtime.Composable

object AddEditGoalComposables {

    val loadContentTestCaseState: @Composable () -> Unit = {}
}
