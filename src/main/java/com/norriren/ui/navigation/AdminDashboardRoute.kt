/*
 * Builds the admin dashboard destination: adminDashboardScreen creates an AdminDashboardRoute and
 * invokes it with the current back stack entry, and the route passes the dashboard screen one
 * callback per navigation target, each wrapping the same NavHostController. Logout is the only
 * callback built from a function passed in rather than from the controller.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.admin.AdminDashboardCompleteScreen

class AdminDashboardRoute(private val logoutAndGoToGuest: () -> Unit, private val navController: NavHostController) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
  ) {
    // Keep the logout callback stable across recompositions
    val onLogout = remember(logoutAndGoToGuest) { LogoutAction(logoutAndGoToGuest) }
    // Arguments are positional, so their order must match AdminDashboardCompleteScreen's
    // parameters; these action objects are created anew on each recomposition, unlike onLogout.
    AdminDashboardCompleteScreen(adminBackAction(navController), NavigateHomeAction(navController), NavigateProfileAction(navController), NavigateToAdminDashboardAction(navController), NavigateFavoritesAction(navController), NavigateMyBidsAction(navController), NavigateConsentsAction(navController), onLogout, NavigateToPropertyAction(navController))
  }
}

/** The dashboard's back action: back to the screen it was opened from. */
internal fun adminBackAction(navController: NavHostController): () -> Unit = { navController.popBackStack() }

/** Destination "admin_dashboard" du graphe. */
@Composable
internal fun AnimatedContentScope.adminDashboardScreen(
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController,
) = AdminDashboardRoute(logoutAndGoToGuest, navController)(this, currentEntry())
