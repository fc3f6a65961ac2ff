/*
 * Pushes the Favorites route as a new entry without popping anything first.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class DetailFavoritesAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Favorites.route)
    }
}
