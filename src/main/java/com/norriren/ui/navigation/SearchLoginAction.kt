/*
 * Wraps the controller as a no-argument callback that navigates to the login route each time it is
 * called.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Navigation vers l'ecran de connexion.
 */
internal class SearchLoginAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Login.route)
    }
}
