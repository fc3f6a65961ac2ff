/*
 * Returns a callback pushing Favorites; without launchSingleTop, repeated calls stack duplicates.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

fun NavigateFavorites(
    navController: NavHostController
): () -> Unit {
    return { navController.navigate(Screen.Favorites.route) }
}
