/*
 * Pushes the admin dashboard route onto the back stack, keeping the current screen beneath it.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

class NavigateToAdminDashboardAction(private val navController: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    navController.navigate(Screen.AdminDashboard.route)
  }
}
