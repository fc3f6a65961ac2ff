package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.norriren.ui.search.SearchScreen

/** Destination "search" du graphe, où arrive un USER après la connexion et la déconnexion. */
@Composable
internal fun AnimatedContentScope.searchScreen(navController: NavHostController, logoutAndGoToGuest: () -> Unit) {
    SearchScreen(
        onPropertyClick = SearchPropertyDetailAction(navController),
        onNavigateBack = PopBackAction(navController),
        onNavigateToHome = HomeNavigation(navController),
        onNavigateToFavorites = NavigateFavoritesAction(navController),
        onNavigateToNotifications = { navController.navigate(Screen.Notifications.route) },
        onNavigateToMyBids = NavigateMyBidsAction(navController),
        onNavigateToLogin = SearchLoginAction(navController),
        onLogout = logoutAndGoToGuest,
        // Opened first (after login or logout) it has nothing to go back to.
        showBackButton = navController.previousBackStackEntry != null,
    )
}
