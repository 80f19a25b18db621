/*
 * Draws a bottom navigation bar with one tab for each entry in destinations, and marks a tab as
 * selected when the current back-stack destination, or any graph that contains it, matches that
 * tab's screen class. Each tab is drawn by two private helpers: one for the label and one for the
 * icon. Both take the same selected flag. Clicking a tab first calls the optional listener and
 * then navigates. The bar reads its selection from the NavController, so it holds no state of its
 * own.
 */
package encore.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import j5.dropShadow
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorMedium
import encore.components.images.EncoreIcon

/**
 * Tab label with selected tab highlighting
 */
@Composable
private fun EncoreTabBarLabel(text: String, selected: Boolean) {
    // Only the label colour changes with selection. The text style stays the same.
    val textColor = if (selected) {
        companyColorMedium()
    } else {
        EncoreTheme.colors.text.secondary
    }

    Text(
        text = text,
        color = textColor,
        style = EncoreTheme.fontSize.small
    )
}

/**
 * Tab icon with selected state styling
 */
@Composable
private fun EncoreTabIcon(selected: Boolean, tabDestination: EncoreTabDestination<*>) {
    // A selected icon is drawn boxed, with its own inner padding and background. The outer padding
    // is dropped to zero for it, while an unselected icon gets the small spacing around it
    // instead.
    val offset = when {
        selected -> 0.dp
        else -> EncoreTheme.spacing.small
    }

    val strokeColor = when {
        selected -> companyColorMedium()
        else -> EncoreTheme.colors.icon.secondary
    }

    // Each destination supplies two resources, and the selected one is shown only on the active
    // tab.
    val maskResId = when {
        selected -> tabDestination.iconResSelected
        else -> tabDestination.iconRes
    }

    EncoreIcon(
        modifier = Modifier.padding(offset),
        iconRes = maskResId,
        contentDescription = tabDestination.contentDescription,
        size = IconSize.LARGE_24,
        color = strokeColor,
        boxed = selected,
        backgroundColor = EncoreTheme.colors.surface.secondary,
        padding = EncoreTheme.spacing.small
    )
}

/**
 * Main Bottom Navigation Bar
 */
@Composable
fun EncoreBottomNavBar(
    navController: NavController,
    destinations: List<EncoreTabDestination<*>>,
    modifier: Modifier = Modifier,
    onDestinationClick: ((EncoreTabDestination<*>) -> Unit)? = null
) {
    // Reading the back stack as State makes the bar recompose whenever navigation changes the top
    // entry.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    val backgroundColor = EncoreTheme.colors.surface.primary

    NavigationBar(
        modifier = modifier.dropShadow(RectangleShape, Color.Black, EncoreTheme.shadow.base.footer),
        containerColor = backgroundColor
    ) {
        /**
         * Notify the click listener, then navigate to the destination
         */
        fun navigateToDestination(destination: EncoreTabDestination<*>) {
            // The listener runs before navigate, so it sees the destination before the back stack
            // changes.
            onDestinationClick?.invoke(destination)
            navController.navigate(destination.screen) {
                // The stack is popped down to and including the graph's start destination, so
                // switching tabs never piles up screens behind the new tab.
                popUpTo(navController.graph.findStartDestination().id) {
                    inclusive = true
                }
                // Tapping the tab that is already on top does not push a second copy of it.
                launchSingleTop = true
                restoreState = true
            }
        }

        // The index is ignored, and tabs appear in list order.
        destinations.forEachIndexed { _, destination ->
            val selected = currentDestination?.hierarchy?.any {
                it.hasRoute(destination.screen::class)
            } == true

            BottomNavigationItem(
                selected = selected,
                onClick = { navigateToDestination(destination) },
                icon = { EncoreTabIcon(selected, destination) },
                label = { EncoreTabBarLabel(destination.label, selected) },
                alwaysShowLabel = true
            )
        }
    }
}
