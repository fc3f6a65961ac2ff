/*
 * Callback that pushes the Favorites route above the current entry and pops nothing.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class CreatePropertyFavoritesAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Favorites.route)
    }
}
