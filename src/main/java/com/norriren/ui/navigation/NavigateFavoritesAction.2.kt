package com.norriren.ui.navigation

import androidx.navigation.NavHostController

class NavigateFavoritesAction(private val navController: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    // Pushes Favorites without popping anything; repeated calls leave several Favorites entries.
    navController.navigate(Screen.Favorites.route)
  }
}
