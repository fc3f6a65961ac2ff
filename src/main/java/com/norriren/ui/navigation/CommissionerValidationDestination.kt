/*
 * Connects the commissioner validation screen to navigation, mapping each callback to a back-stack
 * pop, a navigate to a Screen route, or the injected logout lambda. The extension function at the
 * end builds the destination and invokes it with the current entry.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.commissioner.CommissionerValidationScreen

class CommissionerValidationDestination(
    private val logoutAndGoToGuest: () -> Unit,
    private val navController: NavHostController,
) {
    /**
     * Neither scope nor backStackEntry is read, so no route arguments reach the screen from here.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Only onAuctionClick takes an argument: the clicked id goes to createRoute with the
        // constant 1, so every auction opened here gets the same second value.
        CommissionerValidationScreen(
            onBack = { navController.popBackStack() },
            onAuctionClick = { id ->
                navController.navigate(
                    Screen.CommissionerAuctionDetail.createRoute(
                        id,
                        1
                    )
                )
            },
            onDashboard    = { navController.navigate(Screen.Home.route) },
            onProfile      = { navController.navigate(Screen.Profile.route) },
            onNavToSupervision = { navController.navigate(Screen.CommissionerDashboard.route) },
            onNavFavorites = { navController.navigate(Screen.Favorites.route) },
            onNavConsents  = { navController.navigate(Screen.Consents.route) },
            onLogout       = { logoutAndGoToGuest() },
        )
    }
}

/** Destination "commissioner_validation" du graphe. */
@Composable
internal fun AnimatedContentScope.commissionerValidationScreen(logoutAndGoToGuest: () -> Unit, navController: NavHostController) =
    CommissionerValidationDestination(logoutAndGoToGuest, navController)(this, currentEntry())
