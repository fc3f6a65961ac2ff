package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Action qui ouvre l'ecran des favoris.
 *
 * @param navController controleur utilise pour ouvrir Favorites.
 */
internal class NavigateFavoritesAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Each call pushes another Favorites entry, so repeated taps stack duplicates.
        navController.navigate(Screen.Favorites.route)
    }
}
