/*
 * Builds the create-property screen by giving CreateEditPropertyScreen one callback object per
 * navigation event. Each callback wraps either the shared NavHostController or the logout function
 * passed in from outside. An AnimatedContentScope extension builds this class and calls it
 * straight away with the scope and currentEntry(), so a new instance is made each time that
 * composable runs.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norriren.ui.agency.CreateEditPropertyScreen

internal class CreatePropertyDestination(
    private val logoutAndGoToGuest: () -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Back only pops the top entry and pushes nothing.
        val onBack = CreatePropertyBackAction(navController)
        // Unlike onDashboard, this removes CreateProperty from the stack before opening the
        // dashboard.
        val onDashboardFromCreate = CreatePropertyDashboardAction(navController)
        // Unlike onLogout, these six callbacks are new instances on each recomposition, and each
        // pushes its route on top of the form.
        val onHome = CreatePropertyHomeAction(navController)
        val onProfile = CreatePropertyProfileAction(navController)
        // From [Home, CreateProperty] this gives [Home, CreateProperty, AgencyDashboard], so Back
        // returns to the form, while a save gives [Home, AgencyDashboard].
        val onDashboard = CreatePropertyNavigateDashboardAction(navController)
        val onFavorites = CreatePropertyFavoritesAction(navController)
        val onMyBids = CreatePropertyMyBidsAction(navController)
        val onConsents = CreatePropertyConsentsAction(navController)
        // Remembered logout callback, recreated only when logoutAndGoToGuest changes
        val onLogout = remember(logoutAndGoToGuest) { CreatePropertyLogoutAction(logoutAndGoToGuest) }
        CreateEditPropertyScreen(
            propertyId = null,
            onNavigateBack = onBack,
            onSaveSuccess = onDashboardFromCreate,
            onNavigateToHome = onHome,
            onNavigateToProfile = onProfile,
            onNavigateToDashboard = onDashboard,
            onNavigateToFavorites = onFavorites,
            onNavigateToMyBids = onMyBids,
            onNavigateToConsents = onConsents,
            onLogout = onLogout
        )
    }
}

/** Destination "create_property" du graphe. */
@Composable
internal fun AnimatedContentScope.createPropertyScreen(
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController
) = CreatePropertyDestination(logoutAndGoToGuest, navController)(this, currentEntry())
