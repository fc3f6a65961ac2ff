/*
 * Binds the two auction-registration destinations to their screens. The register form reads its
 * property id from the current back-stack entry and, once the request is sent, moves to the
 * registrations list. That list can go back or open a property's detail.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.norriren.ui.registration.AuctionRegisterScreen
import com.norriren.ui.registration.MyAuctionRegistrationsScreen

/** Destination "auction_register/{id}" : une fois la demande envoyée, elle apparaît dans mes inscriptions. */
@Composable
internal fun AnimatedContentScope.auctionRegisterScreen(navController: NavHostController) {
    // Identifiant absent ou invalide : 0
    val id = currentEntry().arguments?.getString("id")?.toLongOrNull() ?: 0L
    // Unlike the commissioner destinations, a bad id does not blank the screen here; the form
    // still opens, with property 0.
    AuctionRegisterScreen(
        propertyId = id,
        onNavigateBack = PopBackStackAction(navController),
        onRegistered = {
            navController.navigate(Screen.MyAuctionRegistrations.route) {
                // Removing the form's own entry means Back from the registrations list skips the
                // form that was already submitted.
                popUpTo(Screen.AuctionRegister.route) { inclusive = true }
            }
        }
    )
}

/** Destination "my_auction_registrations" du graphe. */
@Composable
internal fun AnimatedContentScope.myAuctionRegistrationsScreen(navController: NavHostController) =
    MyAuctionRegistrationsScreen(
        onNavigateBack = PopBackStackAction(navController),
        onPropertyClick = NavigatePropertyDetailAction(navController)
    )
