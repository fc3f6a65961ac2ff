package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.commissioner.CommissionerNotificationsScreen

/**
 * Maps each notifications-screen callback to a route. Logout goes through the supplied lambda, not
 * navController.
 */
class CommissionerNotificationsDestination(
    private val logoutAndGoToGuest: () -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Each navigate pushes a new back-stack entry, so onBack returns to the previous screen.
        // onNavToSupervision targets the commissioner dashboard route, while onSupervision targets
        // the supervision route.
        CommissionerNotificationsScreen(
            onBack         = { navController.popBackStack() },
            onValidation   = { navController.navigate(Screen.CommissionerValidation.route) },
            onSupervision  = { navController.navigate(Screen.CommissionerSupervision.route) },
            onRegistrations = { navController.navigate(Screen.CommissionerRegistrations.route) },
            onRegistrationDetail = { id -> navController.navigate(Screen.CommissionerRegistrationDetail.createRoute(id)) },
            onDashboard    = { navController.navigate(Screen.Home.route) },
            onProfile      = { navController.navigate(Screen.Profile.route) },
            onNavToSupervision = { navController.navigate(Screen.CommissionerDashboard.route) },
            onNavFavorites = { navController.navigate(Screen.Favorites.route) },
            onNavMyBids    = { navController.navigate(Screen.MyBids.route) },
            onNavConsents  = { navController.navigate(Screen.Consents.route) },
            onLogout       = { logoutAndGoToGuest() },
        )
    }
}
