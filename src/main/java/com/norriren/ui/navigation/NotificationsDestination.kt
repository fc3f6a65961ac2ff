/*
 * Chooses which notifications screen to show from the stored user's role, and wires each of that
 * screen's navigation callbacks to the nav controller. Judicial commissioners get the commissioner
 * screen, which links to validation, supervision and registrations. Every other case, including no
 * stored user, gets the user screen. On both screens back pops the stack and logout calls the
 * passed-in callback.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.UserRole
import com.norriren.ui.commissioner.CommissionerNotificationsScreen
import com.norriren.ui.notifications.UserNotificationsScreen

@Composable
fun AnimatedContentScope.NotificationsDestination(
    authPreferences: AuthPreferences,
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // The user is read every time this composable runs, and the lambdas below capture this value,
    // so the dashboard choice follows the role as read here, not the role at tap time.
    val user = authPreferences.getUser()
    // A null user or a null role fails this check and falls through to the user screen.
    if (user?.role == UserRole.JUDICIAL_COMMISSIONER) {
        // The registration detail route is built from whatever id the screen passes back.
        CommissionerNotificationsScreen(
            onBack = { navController.popBackStack() },
            onNavigateToValidation = { navController.navigate(Screen.CommissionerValidation.route) },
            onNavigateToSupervision = { navController.navigate(Screen.CommissionerSupervision.route) },
            onNavigateToRegistrations = { navController.navigate(Screen.CommissionerRegistrations.route) },
            onNavigateToRegistrationDetail = { registrationId ->
                navController.navigate(
                    Screen.CommissionerRegistrationDetail.createRoute(
                        registrationId
                    )
                )
            },
            onNavigateToPropertyList = { navController.navigate(Screen.Home.route) },
            onNavigateToProfile = { navController.navigate(Screen.Profile.route) },
            onNavigateToDashboard = { navController.navigate(Screen.CommissionerDashboard.route) },
            onNavigateToFavorites = { navController.navigate(Screen.Favorites.route) },
            onNavigateToConsents = { navController.navigate(Screen.Consents.route) },
            onNavigateToMyBids = { navController.navigate(Screen.MyBids.route) },
            onLogout = { logoutAndGoToGuest() }
        )
    } else {
        // Unlike the commissioner screen, this one can open a property detail from an id it passes
        // back.
        UserNotificationsScreen(
            onBack = { navController.popBackStack() },
            onNavigateToList = { navController.navigate(Screen.Home.route) },
            onNavigateToProfile = { navController.navigate(Screen.Profile.route) },
            onNavigateToDashboard = {
                when (user?.role) {
                    // Only agency and admin roles have a dashboard here; for any other role, or no
                    // user, a dashboard tap does nothing.
                    UserRole.AGENCY -> navController.navigate(Screen.AgencyDashboard.route)
                    UserRole.ADMIN -> navController.navigate(Screen.AdminDashboard.route)
                    else -> {}
                }
            },
            onNavigateToFavorites = { navController.navigate(Screen.Favorites.route) },
            onNavigateToMyBids = { navController.navigate(Screen.MyBids.route) },
            onNavigateToConsents = { navController.navigate(Screen.Consents.route) },
            onNavigateToPropertyDetail = { propertyId ->
                navController.navigate(Screen.PropertyDetail.createRoute(propertyId))
            },
            onLogout = { logoutAndGoToGuest() }
        )
    }
}

/** Destination "notifications" du graphe. */
@Composable
internal fun AnimatedContentScope.notificationsScreen(
    authPreferences: AuthPreferences,
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController
) = NotificationsDestination(authPreferences, logoutAndGoToGuest, navController, currentEntry())
