package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Action qui ouvre l'ecran des encheres placees.
 *
 * @param navController controleur utilise pour ouvrir l'ecran MyBids.
 */
internal class NavigateMyBidsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // No navigation options are given, so each call adds a new MyBids entry.
        navController.navigate(Screen.MyBids.route)
    }
}
