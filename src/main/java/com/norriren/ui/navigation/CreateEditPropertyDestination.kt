package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.agency.CreateEditPropertyScreen

/**
 * Binds the create/edit property route to its screen. Each navigate call pushes a new back-stack
 * entry, and only onBack pops one.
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
        onNavigateToCreateAuction = { navController.navigate(Screen.CreateEditAuction.route) },
        onPropertyCreatedWithWon = { navController.navigate(Screen.PropertyWonMandate.route) },
        onNavigateToAdminNotifications = { navController.navigate(Screen.AgencyNotifications.route) },
        onNavigateToPublicAuctions = { navController.navigate(Screen.AllActiveAuctions.route) },
        onNavigateToCsvImport = { navController.navigate(Screen.CsvImport.route) },
        onNavigateToSettings = { navController.navigate(Screen.AgencySettings.route) },
        onNavigateToAgencyAuctionTypeDetail = { navController.navigate(Screen.AgencyAuctionTypeDetail.route) },
        onNavigateToGuestHome = { logoutAndGoToGuest() },
        onBack = { navController.popBackStack() }
    )
}
