/*
 * Callback that pushes the MyBids route, so each call adds another entry to the stack.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class CreatePropertyMyBidsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.MyBids.route)
    }
}
