/*
 * Wraps the controller as a (Long) -> Unit that navigates to the auction-register route built from
 * the given id.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Navigation vers l'inscription a l'enchere.
 */
internal class NavigateAuctionRegisterAction(
    private val navController: NavHostController
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        navController.navigate(Screen.AuctionRegister.createRoute(id))
    }
}
