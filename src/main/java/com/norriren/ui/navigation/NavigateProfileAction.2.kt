package com.norriren.ui.navigation

import androidx.navigation.NavHostController

class NavigateProfileAction(private val navController: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    // Each call pushes another Profile entry; the previous screen stays underneath it.
    navController.navigate(Screen.Profile.route)
  }
}
