package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.norriren.ui.search.SearchScreen

/** Destination "search" du graphe, où arrive un USER après la connexion et la déconnexion. */
@Composable
internal fun AnimatedContentScope.searchScreen(navController: NavHostController, logoutAndGoToGuest: () -> Unit) {
    SearchScreen(
        onPropertyClick = NavGraphKt_NavGraph_1_2_1(navController),
        onNavigateBack = PopBackAction(navController),
        onNavigateToHome = HomeNavigation(navController),
        onNavigateToFavorites = NavigateFavoritesAction(navController),
        onNavigateToNotifications = { navController.navigate(Screen.Notifications.route) },
        onNavigateToMyBids = NavigateMyBidsAction(navController),
        onNavigateToLogin = NavGraphKt_NavGraph_1_2_2(navController),
        onLogout = logoutAndGoToGuest,
        // Opened first (after login or logout) it has nothing to go back to.
        showBackButton = navController.previousBackStackEntry != null,
    )
}
