package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Action qui navigue vers l'ecran d'accueil.
 *
 * @param navController controleur utilise pour ouvrir Home.
 */
internal class NavigateHomeAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // With no navigation options, each call pushes another Home entry onto the back stack.
        navController.navigate(Screen.Home.route)
    }
}
