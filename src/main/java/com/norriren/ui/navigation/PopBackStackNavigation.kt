/*
 * Pops the top entry off the controller's back stack, which is what a back action needs.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

private class PopBackStackNavigation(
    private val navController: NavHostController
) : Function0<Unit> {

    override fun invoke() {
        navController.popBackStack()
    }

}
