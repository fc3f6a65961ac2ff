package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.commissioner.CommissionerAuctionsScreen

@Composable
internal fun CommissionerAuctionsDestination(
    scope: AnimatedContentScope,
    it: NavBackStackEntry,
    navController: NavHostController
) {
    // The detail route embeds the auction id via createRoute. Results navigates to the Home route.
    CommissionerAuctionsScreen(
        onBack = { navController.popBackStack() },
        onNavigateToDetail = { id -> navController.navigate(Screen.CommissionerAuctionDetail.createRoute(id)) },
        onNavigateToResults = { navController.navigate(Screen.Home.route) }
    )
}
