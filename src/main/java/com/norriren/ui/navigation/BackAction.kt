/*
 * Wraps the controller's back-stack pop as a no-argument callback for screens.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

class BackAction(private val navController: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    navController.popBackStack()
  }
}
