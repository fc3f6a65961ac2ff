package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * 📄 SOUS-CLASSE NOMMEuE — Navigation vers l'inscription a l'enchere.
 */
internal class NavGraphKt_NavGraph_1_18_9(
    private val navController: NavHostController
) : (Long) -> Unit {
    /**
     * The route comes from Screen.AuctionRegister.createRoute for the given id.
     */
    override fun invoke(id: Long) {
        navController.navigate(Screen.AuctionRegister.createRoute(id))
    }
}
