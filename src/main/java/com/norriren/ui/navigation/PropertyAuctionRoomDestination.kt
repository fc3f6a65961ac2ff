/*
 * Builds the auction room screen for a back stack entry and wires each of its navigation callbacks
 * to the shared NavHostController. The entry's "id" argument becomes the property id. The
 * dashboard callback picks a route from userRole and does nothing for any other role or for null.
 * The propertyAuctionRoomScreen extension creates a new destination on each composition and
 * invokes it with currentEntry().
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.data.models.UserRole
import com.norriren.ui.properties.AuctionRoomScreen

/**
 * Ecran salle d'encheresse.
 */
internal class PropertyAuctionRoomDestination(
    private val navController: NavHostController,
    private val userRole: UserRole?,
    private val logoutAndGoToGuest: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The argument is read as a string and then parsed: "42" gives 42L, while a missing
        // argument or text such as "abc" gives 0L, which is still passed on as the property id.
        val id = backStackEntry.arguments?.getString("id")?.toLongOrNull() ?: 0L
        // The home callback pops the whole stack with popUpTo(0) inclusive, as
        // ClearBackStackNavOptions does, so no earlier screen remains below home.
        AuctionRoomScreen(
            propertyId = id,
            onNavigateBack = { navController.popBackStack() },
            onNavigateToHome = { navController.navigate(Screen.Home.route) { popUpTo(0) { inclusive = true } } },
            onNavigateToLogin = { navController.navigate(Screen.Login.route) },
            onNavigateToProfile = { navController.navigate(Screen.Profile.route) },
            onNavigateToDashboard = {
                when (userRole) {
                    UserRole.AGENCY -> navController.navigate(Screen.AgencyDashboard.route)
                    UserRole.JUDICIAL_COMMISSIONER -> navController.navigate(Screen.CommissionerDashboard.route)
                    UserRole.ADMIN -> navController.navigate(Screen.AdminDashboard.route)
                    else -> {}
                }
            },
            onNavigateToFavorites = { navController.navigate(Screen.Favorites.route) },
            onNavigateToMyBids = { navController.navigate(Screen.MyBids.route) },
            onNavigateToConsents = { navController.navigate(Screen.Consents.route) },
            onLogout = remember(logoutAndGoToGuest) { { logoutAndGoToGuest() } },
        )
    }
}

/** Destination "property_auction/{id}" du graphe. */
@Composable
internal fun AnimatedContentScope.propertyAuctionRoomScreen(
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController,
    userRole: UserRole?
) = PropertyAuctionRoomDestination(navController, userRole, logoutAndGoToGuest)(this, currentEntry())
