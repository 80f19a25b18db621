/*
 * Registers the goals destination on a navigation graph, decodes the employee id from the typed
 * route and passes it to GoalsPane.
 */
package goals.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.goals.ui2.GoalsPane

fun NavGraphBuilder.addGoalsGraph(
    onNavBack: () -> Unit,
) {
    composable<GoalsRoutes.GoalsBase> {
        val args = it.toRoute<GoalsRoutes.GoalsBase>()

        GoalsPane(args.employeeId)

    }
}
