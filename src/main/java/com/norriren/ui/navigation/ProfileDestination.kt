package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.data.models.UserRole
import com.norriren.ui.profile.ProfileScreen

/**
 * Destination de l'ecran de profil.
 *
 * Mappe l'ecran profil vers ses dependances de navigation :
 * retour, accueil, edition, favoris, encheres, consentements, deconnexion et dashboard selon le role.
 *
 * @param navController controleur utilise pour les navigations declenchees par le profil.
 * @param userRole role courant pour choisir le bon dashboard agence/commissaire/admin.
 * @param logoutAndGoToGuest action de deconnexion fournie par le graphe de navigation.
 */
internal class ProfileDestination(
    private val navController: NavHostController,
    private val userRole: UserRole?,
    private val logoutAndGoToGuest: () -> Unit
) {
    /**
     * Renders the profile screen. The dashboard target comes from the userRole given when this
     * destination was built, and is not read again here.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each recomposition builds new action objects, except logout, which remember keeps until
        // a different logoutAndGoToGuest instance arrives.
        ProfileScreen(
            onBack = PopBackStackAction(navController),
            onNavigateToHome = NavigateHomeAction(navController),
            onNavigateToEditProfile = NavigateEditProfileAction(navController),
            onNavigateToFavorites = NavigateFavoritesAction(navController),
            onNavigateToMyBids = NavigateMyBidsAction(navController),
            onNavigateToConsents = NavigateConsentsAction(navController),
            onLogout = remember(logoutAndGoToGuest) { LogoutAction(logoutAndGoToGuest) },
            onNavigateToDashboard = NavigateDashboardAction(navController, userRole)
        )
    }
}

/** Destination "profile" du graphe. */
@Composable
internal fun AnimatedContentScope.profileScreen(
    logoutAndGoToGuest: () -> Unit,
    navController: NavHostController,
    userRole: UserRole?
) = ProfileDestination(navController, userRole, logoutAndGoToGuest)(this, currentEntry())
