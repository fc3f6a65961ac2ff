package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateMyBidsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // There is no launchSingleTop, so repeated calls stack duplicate MyBids entries.
        navController.navigate(Screen.MyBids.route)
    }
}
