package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.agency.CreateEditPropertyScreen

/**
 * Binds the create/edit property route to its screen. Each menu navigate call pushes a new
 * back-stack entry; back pops one, and a save goes back to the dashboard.
 */
@Composable
internal fun CreateEditPropertyDestination(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController
) {
    // This is null when "id" is absent or not a valid Long: "42" gives 42, and "abc" or a missing
    // argument gives null.
    val propertyId = backStackEntry.arguments?.getString("id")?.toLongOrNull()
    CreateEditPropertyScreen(
        propertyId = propertyId,
        // After saving, back to the agency's listings (the dashboard entry below is replaced).
        onSaveSuccess = {
            navController.navigate(Screen.AgencyDashboard.route) { popUpTo(Screen.AgencyDashboard.route) { inclusive = true } }
        },
        onNavigateToDashboard = { navController.navigate(Screen.AgencyDashboard.route) },
        onNavigateToHome = { navController.navigate(Screen.Home.route) },
        onNavigateToConsents = { navController.navigate(Screen.Consents.route) },
        onLogout = { logoutAndGoToGuest() },
        onNavigateBack = { navController.popBackStack() }
    )
}

/** Destination "edit_property/{id}" du graphe. */
@Composable
internal fun AnimatedContentScope.editPropertyScreen(
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController
) = CreateEditPropertyDestination(this, currentEntry(), logoutAndGoToGuest, navController)
