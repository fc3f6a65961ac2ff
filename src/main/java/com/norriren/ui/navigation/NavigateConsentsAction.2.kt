package com.norriren.ui.navigation

import androidx.navigation.NavHostController

class NavigateConsentsAction(private val navController: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    // No launchSingleTop, so each call adds another Consents entry to the stack.
    navController.navigate(Screen.Consents.route)
  }
}
