/*
 * Like BackAction, a no-argument callback that pops the controller's back stack.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

class PopBackAction(private val navController: NavHostController) : Function0<Unit> {
  override operator fun invoke() {
    navController.popBackStack()
  }
}
