package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * 📄 SOUS-CLASSE NOMMEuE — Navigation vers l'ecran de connexion.
 */
internal class NavGraphKt_NavGraph_1_2_2(
    private val navController: NavHostController
) : () -> Unit {
    /**
     * Pushes Login on top, so Back returns to this screen.
     */
    override fun invoke() {
        navController.navigate(Screen.Login.route)
    }
}
