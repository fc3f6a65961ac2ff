/*
 * Renders the full property detail screen for a back stack entry, passing it the parsed id and one
 * action object per navigation target, each holding the shared NavHostController. Unlike the
 * auction room, its callbacks are separate classes such as NavigateAuctionRegisterAction rather
 * than inline lambdas. propertyDetailScreen builds this destination and invokes it with
 * currentEntry().
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.data.models.UserRole
import com.norriren.ui.properties.PropertyDetailCompleteScreen

/**
 * Ecran detail complet d'un bien.
 */
internal class PropertyDetailDestination(
    private val navController: NavHostController,
    private val userRole: UserRole?,
    private val logoutAndGoToGuest: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Identifiant absent ou invalide : 0
        val id = backStackEntry.arguments?.getString("id")?.toLongOrNull() ?: 0L
        // Keyed on logoutAndGoToGuest, the same lambda is kept across recompositions until
        // logoutAndGoToGuest changes.
        val onLogout = remember(logoutAndGoToGuest) { { logoutAndGoToGuest() } }
        // Arguments are passed by position, so their order must match
        // PropertyDetailCompleteScreen's parameters; swapping two actions with matching function
        // types would still compile but send the user to the wrong screen.
        PropertyDetailCompleteScreen(
            id,
            DetailBackAction(navController),
            DetailHomeAction(navController),
            NavigatePropertyAuctionRoomAction(navController),
            DetailProfileAction(navController),
            NavigateDashboardAction(navController, userRole),
            DetailFavoritesAction(navController),
            DetailMyBidsAction(navController),
            NavigateMyAuctionRegistrationsAction(navController),
            NavigateAuctionRegisterAction(navController),
            DetailConsentsAction(navController),
            onLogout,
        )
    }
}

/** Destination "property_detail/{id}" du graphe. */
@Composable
internal fun AnimatedContentScope.propertyDetailScreen(
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController,
    userRole: UserRole?
) = PropertyDetailDestination(navController, userRole, logoutAndGoToGuest)(this, currentEntry())
