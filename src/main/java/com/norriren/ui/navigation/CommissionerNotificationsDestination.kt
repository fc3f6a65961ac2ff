/*
 * Connects the commissioner notifications screen to navigation: each of its callbacks either pops
 * the back stack, navigates to a fixed Screen route, or calls the injected logout lambda. The
 * extension function at the end builds a new destination each time it runs and invokes it at once
 * with the current entry.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.commissioner.CommissionerNotificationsScreen

/**
 * Keeps only its two constructor values, so the caller decides what logout does and where it
 * leads.
 */
class CommissionerNotificationsDestination(
    private val logoutAndGoToGuest: () -> Unit,
    private val navController: NavHostController,
) {
    /**
     * Both parameters go unused. Only the registration-detail callback takes an argument, turning
     * the id into a route through createRoute.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Each navigate pushes a new back-stack entry, so onBack returns to the previous screen.
        // onNavigateToDashboard targets the commissioner dashboard route, while
        // onNavigateToSupervision targets the supervision route.
        CommissionerNotificationsScreen(
            onBack         = { navController.popBackStack() },
            onNavigateToValidation   = { navController.navigate(Screen.CommissionerValidation.route) },
            onNavigateToSupervision  = { navController.navigate(Screen.CommissionerSupervision.route) },
            onNavigateToRegistrations = { navController.navigate(Screen.CommissionerRegistrations.route) },
            onNavigateToRegistrationDetail = { id -> navController.navigate(Screen.CommissionerRegistrationDetail.createRoute(id)) },
            onNavigateToPropertyList    = { navController.navigate(Screen.Home.route) },
            onNavigateToProfile      = { navController.navigate(Screen.Profile.route) },
            onNavigateToDashboard = { navController.navigate(Screen.CommissionerDashboard.route) },
            onNavigateToFavorites = { navController.navigate(Screen.Favorites.route) },
            onNavigateToMyBids    = { navController.navigate(Screen.MyBids.route) },
            onNavigateToConsents  = { navController.navigate(Screen.Consents.route) },
            onLogout       = { logoutAndGoToGuest() },
        )
    }
}

/** Destination "commissioner_notifications" du graphe. */
@Composable
internal fun AnimatedContentScope.commissionerNotificationsScreen(logoutAndGoToGuest: () -> Unit, navController: NavHostController) =
    CommissionerNotificationsDestination(logoutAndGoToGuest, navController)(this, currentEntry())
