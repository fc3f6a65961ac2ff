package com.norriren.ui.navigation

import androidx.navigation.NavHostController

class NavigateHomeFromFavoritesAction(private val navController: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    navController.navigate(Screen.Home.route) {
      // Remove Favorites from the back stack as well
      popUpTo(Screen.Favorites.route) {
        inclusive = true
      }
    }
  }
}
