package com.norriren.ui.navigation

import androidx.navigation.NavHostController

class NavigateHomeAction(private val navController: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    // Unlike NavigateHomeFromFavoritesAction, this pops nothing, so earlier screens stay below
    // Home.
    navController.navigate(Screen.Home.route)
  }
}
