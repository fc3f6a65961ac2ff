/*
 * Builds the agency dashboard destination: AgencyDashboardComposable returns a content lambda that
 * renders AgencyDashboardCompleteScreen with each callback wired to a NavHostController call, and
 * agencyDashboardScreen runs that lambda at once in the current AnimatedContentScope. Most
 * callbacks push a new route onto the back stack. Back navigation goes to Home and drops the
 * dashboard, and logout is left to the caller's lambda.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.agency.AgencyDashboardCompleteScreen

fun AgencyDashboardComposable(
    navController: NavHostController,
    logoutAndGoToGuest: () -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // Each call returns a fresh lambda that captures navController; the NavBackStackEntry it
    // receives is never read by the screen.
    return {
        AgencyDashboardCompleteScreen(
            onNavigateBack = {
                navController.navigate(Screen.Home.route) {
                    // inclusive = true also pops the dashboard itself, so pressing back from Home
                    // does not land on it again; without it the dashboard would stay beneath Home.
                    popUpTo(Screen.AgencyDashboard.route) { inclusive = true }
                }
            },
            onPropertyClick = { propertyId ->
                navController.navigate(Screen.PropertyDetail.createRoute(propertyId))
            },
            onCreateProperty = {
                navController.navigate(Screen.CreateProperty.route)
            },
            onNavigateToHome = {
                navController.navigate(Screen.Home.route)
            },
            onNavigateToSubscription = {
                navController.navigate(Screen.SubscriptionManagement.route)
            },
            onNavigateToProfile = {
                navController.navigate(Screen.Profile.route)
            },
            onNavigateToFavorites = {
                navController.navigate(Screen.Favorites.route)
            },
            onNavigateToMyBids = {
                navController.navigate(Screen.MyBids.route)
            },
            onNavigateToConsents = {
                navController.navigate(Screen.Consents.route)
            },
            onLogout = { logoutAndGoToGuest() },
            onEditProperty = { propertyId ->
                navController.navigate(Screen.EditProperty.createRoute(propertyId))
            }
        )
    }
}

/** Destination "agency_dashboard" du graphe. */
@Composable
internal fun AnimatedContentScope.agencyDashboardScreen(
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController
) = AgencyDashboardComposable(navController, logoutAndGoToGuest)(this, currentEntry())
