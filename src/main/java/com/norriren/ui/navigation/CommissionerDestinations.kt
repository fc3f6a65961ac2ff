/*
 * Wires the commissioner destinations to their screens. The two detail destinations read a numeric
 * id from the current back-stack entry and draw nothing when it is missing or not a number. The
 * other two only need back navigation and, for the list, a way into one registration. The auction
 * detail also reads an optional tab index and sends its menu entries to other main destinations,
 * leaving logout to the caller's callback.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.norriren.ui.commissioner.CommissionerAuctionDetailScreen
import com.norriren.ui.registration.CommissionerRegistrationDetailScreen
import com.norriren.ui.registration.CommissionerRegistrationsScreen
import com.norriren.ui.registration.CommissionerSupervisionScreen

/** Destination "commissioner_auction/{id}?initialTab={initialTab}" du graphe. */
@Composable
internal fun AnimatedContentScope.commissionerAuctionDetailScreen(logoutAndGoToGuest: () -> Unit, navController: NavHostController) {
    // Read once, so the id and the optional initialTab come from the same entry.
    val arguments = currentEntry().arguments
    // Without a valid id the composable returns early and the destination stays empty; for
    // example, id "abc" gives null and nothing is drawn.
    val propertyId = arguments?.getString("id")?.toLongOrNull() ?: return
    // initialTab falls back to 0 when it is absent or not an integer. Each menu navigation below
    // pushes a new entry without popping anything.
    CommissionerAuctionDetailScreen(
        propertyId = propertyId,
        initialTab = arguments.getString("initialTab")?.toIntOrNull() ?: 0,
        onNavigateBack = { navController.popBackStack() },
        onNavigateToRegistration = { id -> navController.navigate(Screen.CommissionerRegistrationDetail.createRoute(id)) },
        onNavigateToHome = { navController.navigate(Screen.Home.route) },
        onNavigateToProfile = { navController.navigate(Screen.Profile.route) },
        onNavigateToDashboard = { navController.navigate(Screen.CommissionerDashboard.route) },
        onNavigateToFavorites = { navController.navigate(Screen.Favorites.route) },
        onNavigateToMyBids = { navController.navigate(Screen.MyBids.route) },
        onNavigateToConsents = { navController.navigate(Screen.Consents.route) },
        onLogout = { logoutAndGoToGuest() }
    )
}

/** Destination "commissioner_registrations" du graphe. */
@Composable
internal fun AnimatedContentScope.commissionerRegistrationsScreen(navController: NavHostController) =
    CommissionerRegistrationsScreen(
        onNavigateBack = { navController.popBackStack() },
        onRegistrationClick = { id -> navController.navigate(Screen.CommissionerRegistrationDetail.createRoute(id)) }
    )

/** Destination "commissioner_registration/{id}" du graphe. */
@Composable
internal fun AnimatedContentScope.commissionerRegistrationDetailScreen(navController: NavHostController) {
    // Same rule as the auction detail: with no valid numeric id, no screen is composed.
    val registrationId = currentEntry().arguments?.getString("id")?.toLongOrNull() ?: return
    CommissionerRegistrationDetailScreen(registrationId = registrationId, onNavigateBack = { navController.popBackStack() })
}

/** Destination "commissioner_supervision" du graphe. */
@Composable
internal fun AnimatedContentScope.commissionerSupervisionScreen(navController: NavHostController) =
    CommissionerSupervisionScreen(onNavigateBack = { navController.popBackStack() })
