/*
 * Builds the subscription management screen and gives it eight navigation callbacks. Six are
 * inline lambdas over the shared NavHostController, consents uses an action class, and logout
 * wraps the function passed in from outside. An AnimatedContentScope extension builds this class
 * and calls it at once with the scope and currentEntry().
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norriren.ui.agency.SubscriptionManagementScreen

/**
 * Body of the subscription management destination.
 */
internal class SubscriptionManagementDestination(
    private val logoutAndGoToGuest: () -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Back and close, defined next, both pop the top entry, so the screen's two ways of
        // leaving end on the same stack.
        val onSubBack: () -> Unit = {
            navController.popBackStack()
        }
        val onSubClose: () -> Unit = {
            navController.popBackStack()
        }
        // These four lambdas push their routes without popUpTo, so from [AgencyDashboard,
        // subscription screen] onSubHome gives [AgencyDashboard, subscription screen, Home].
        val onSubHome: () -> Unit = {
            navController.navigate(Screen.Home.route)
        }
        val onSubProfile: () -> Unit = {
            navController.navigate(Screen.Profile.route)
        }
        val onSubDashboard: () -> Unit = {
            navController.navigate(Screen.AgencyDashboard.route)
        }
        val onSubFavorites: () -> Unit = {
            navController.navigate(Screen.Favorites.route)
        }
        // Consents uses an action class instead of a lambda, and like the lambdas it is built anew
        // on each recomposition.
        val onSubConsents = SubscriptionConsentsAction(navController)
        // Remembered logout callback, recreated only when logoutAndGoToGuest changes
        val onSubLogout = remember(logoutAndGoToGuest) { SubscriptionLogoutAction(logoutAndGoToGuest) }
        SubscriptionManagementScreen(
            onBack = onSubBack,
            onClose = onSubClose,
            onHome = onSubHome,
            onProfile = onSubProfile,
            onDashboard = onSubDashboard,
            onFavorites = onSubFavorites,
            onConsents = onSubConsents,
            onLogout = onSubLogout
        )
    }
}

/** Destination "subscription_management" du graphe. */
@Composable
internal fun AnimatedContentScope.subscriptionManagementScreen(
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController
) = SubscriptionManagementDestination(logoutAndGoToGuest, navController)(this, currentEntry())
