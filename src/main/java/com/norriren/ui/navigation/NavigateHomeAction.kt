package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Action qui navigue vers l'ecran d'accueil.
 *
 * @param navController controleur utilise pour ouvrir Home.
 * @param popConsents depuis les consentements : retire Consents de la pile avant d'ouvrir Home.
 */
internal class NavigateHomeAction(
    private val navController: NavHostController,
    private val popConsents: Boolean = false
) : () -> Unit {
    override fun invoke() {
        if (popConsents) {
            navController.navigate(Screen.Home.route) {
                // Consents and everything above it are removed, so Back from Home cannot return there.
                popUpTo(Screen.Consents.route) { inclusive = true }
            }
        } else {
            // With no navigation options, each call pushes another Home entry onto the back stack.
            // Unlike NavigateHomeFromFavoritesAction, this pops nothing, so earlier screens stay below
            // Home.
            navController.navigate(Screen.Home.route)
        }
    }
}
