/*
 * Pushes the MyBids route on top, and the current screen stays beneath it.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class DetailMyBidsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.MyBids.route)
    }
}
