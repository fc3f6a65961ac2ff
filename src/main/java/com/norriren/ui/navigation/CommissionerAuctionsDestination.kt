/*
 * Connects the commissioner auctions screen to the navigation graph by turning its three callbacks
 * into NavHostController calls. The extension commissionerAuctionsScreen passes its receiver and
 * the current back-stack entry to CommissionerAuctionsDestination, which builds the screen.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.commissioner.CommissionerAuctionsScreen

/**
 * No navigate call sets popUpTo or launchSingleTop, so each tap on an auction or on home stacks a
 * new entry; only onNavigateBack removes one.
 */
@Composable
internal fun CommissionerAuctionsDestination(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    navController: NavHostController
) {
    // The detail route embeds the auction id via createRoute. Home navigates to the Home route.
    CommissionerAuctionsScreen(
        onNavigateBack = { navController.popBackStack() },
        onAuctionClick = { id -> navController.navigate(Screen.CommissionerAuctionDetail.createRoute(id)) },
        onNavigateToHome = { navController.navigate(Screen.Home.route) }
    )
}

/** Destination "commissioner_auctions" du graphe. */
@Composable
internal fun AnimatedContentScope.commissionerAuctionsScreen(navController: NavHostController) =
    CommissionerAuctionsDestination(this, currentEntry(), navController)
