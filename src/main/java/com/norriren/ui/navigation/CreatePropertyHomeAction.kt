/*
 * Pushes Home on top of the stack, and every earlier entry, the current screen included, stays.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class CreatePropertyHomeAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Home.route)
    }
}
