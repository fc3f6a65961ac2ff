/*
 * Renders the home destination by wiring each HomeScreen callback to a navigate call on the shared
 * controller. The user is read from AuthPreferences while composing, and that user's role decides
 * where the dashboard action goes. Logout is handed to the caller's callback rather than handled
 * here. The home action rebuilds home on top of the stack.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.UserRole
import com.norriren.ui.home.HomeScreen

/**
 * Holds what the home destination needs, and is built anew each time homeScreen composes.
 */
private class HomeRouteContent(
    private val authPreferences: AuthPreferences,
    private val logoutAndGoToGuest: () -> Unit,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A null user or a role with no dashboard makes the dashboard action do nothing.
        val user = authPreferences.getUser()
        HomeScreen(
            onPropertyClick = { propertyId ->
                navController.navigate(Screen.PropertyDetail.createRoute(propertyId))
            },
            onSearchClick = {
                navController.navigate(Screen.Search.route)
            },
            onMyBidsClick = {
                navController.navigate(Screen.MyBids.route)
            },
            onMyAuctionRegistrationsClick = {
                navController.navigate(Screen.MyAuctionRegistrations.route)
            },
            onFavoritesClick = {
                navController.navigate(Screen.Favorites.route)
            },
            onNotificationsClick = {
                navController.navigate(Screen.Notifications.route)
            },
            onConsentsClick = {
                navController.navigate(Screen.Consents.route)
            },
            onProfileClick = {
                navController.navigate(Screen.Profile.route)
            },
            onDashboardClick = {
                // Only staff roles have a dashboard; other users stay on the home screen
                when (user?.role) {
                    // Each staff role has its own route, so adding a role means adding a branch
                    // here or it falls to the no-op.
                    UserRole.AGENCY -> navController.navigate(Screen.AgencyDashboard.route)
                    UserRole.JUDICIAL_COMMISSIONER -> navController.navigate(Screen.CommissionerDashboard.route)
                    UserRole.ADMIN -> navController.navigate(Screen.AdminDashboard.route)
                    else -> Unit
                }
            },
            onLoginClick = {
                navController.navigate(Screen.Login.route)
            },
            onLogoutClick = remember(logoutAndGoToGuest) { { logoutAndGoToGuest() } },
            onHomeClick = {
                navController.navigate(Screen.Home.route) {
                    // Removing the current home entry before pushing a new one keeps repeated home
                    // taps from stacking duplicate home entries.
                    popUpTo(Screen.Home.route) { inclusive = true }
                }
            }
        )
    }

}

/** Destination "home" du graphe. */
@Composable
internal fun AnimatedContentScope.homeScreen(
    authPreferences: AuthPreferences,
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController
) = HomeRouteContent(authPreferences, logoutAndGoToGuest, navController)(this, currentEntry())
