package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Action qui ouvre l'ecran des inscriptions aux encheres.
 *
 * @param navController controleur utilise pour ouvrir MyAuctionRegistrations.
 */
internal class NavigateMyAuctionRegistrationsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Each call adds a fresh MyAuctionRegistrations entry to the back stack, with no
        // deduplication.
        navController.navigate(Screen.MyAuctionRegistrations.route)
    }
}
