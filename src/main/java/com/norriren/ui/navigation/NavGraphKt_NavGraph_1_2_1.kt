package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * 📄 SOUS-CLASSE NOMMEuE — Navigation vers l'ecran de bien.
 */
internal class NavGraphKt_NavGraph_1_2_1(
    private val navController: NavHostController
) : (Long) -> Unit {
    /**
     * Each call pushes a new detail entry onto the back stack.
     */
    override fun invoke(property: kotlin.Long) {
        navController.navigate(Screen.PropertyDetail.createRoute(property))
    }
}
