package com.norriren.ui.navigation

import androidx.navigation.NavHostController

class NavigateMyBidsAction(private val navController: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    // Plain navigate pushes a new entry each call, so repeats stack duplicates.
    navController.navigate(Screen.MyBids.route)
  }
}
