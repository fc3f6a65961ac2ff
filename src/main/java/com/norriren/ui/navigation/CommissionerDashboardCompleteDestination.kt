/*
 * Wires the full commissioner dashboard screen into the navigation graph by mapping its thirteen
 * callbacks onto the shared NavHostController and a logout lambda supplied by the caller. The
 * extension commissionerDashboardScreen passes its receiver scope and the current back-stack entry
 * to CommissionerDashboardCompleteDestination, which builds the screen. Control leaves through
 * whichever callback the screen invokes.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.commissioner.CommissionerDashboardCompleteScreen

/**
 * None of the navigate calls set popUpTo or launchSingleTop, so each tap stacks another entry
 * above this dashboard, and getting back takes one popBackStack per tap. What happens to the back
 * stack on logout depends entirely on logoutAndGoToGuest, which is called with no arguments.
 */
@Composable
internal fun CommissionerDashboardCompleteDestination(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController
) {
    // Logout goes through the caller's logoutAndGoToGuest, not navController. Every other callback
    // except onNavigateBack pushes a fixed route, including the separate CommissionerDashboard route.
    CommissionerDashboardCompleteScreen(
        onNavigateBack = { navController.popBackStack() },
        onNavigateToAuctions = { navController.navigate(Screen.CommissionerAuctions.route) },
        onNavigateToNotifications = { navController.navigate(Screen.CommissionerNotifications.route) },
        onNavigateToValidation = { navController.navigate(Screen.CommissionerValidation.route) },
        onNavigateToRegistrations = { navController.navigate(Screen.CommissionerRegistrations.route) },
        onNavigateToSupervision = { navController.navigate(Screen.CommissionerSupervision.route) },
        onNavigateToHome = { navController.navigate(Screen.Home.route) },
        onNavigateToProfile = { navController.navigate(Screen.Profile.route) },
        onNavigateToDashboard = { navController.navigate(Screen.CommissionerDashboard.route) },
        onNavigateToFavorites = { navController.navigate(Screen.Favorites.route) },
        onNavigateToMyBids = { navController.navigate(Screen.MyBids.route) },
        onNavigateToConsents = { navController.navigate(Screen.Consents.route) },
        onLogout = { logoutAndGoToGuest() }
    )
}

/** Destination "commissioner_dashboard" du graphe. */
@Composable
internal fun AnimatedContentScope.commissionerDashboardScreen(logoutAndGoToGuest: () -> Unit, navController: NavHostController) =
    CommissionerDashboardCompleteDestination(this, currentEntry(), logoutAndGoToGuest, navController)
