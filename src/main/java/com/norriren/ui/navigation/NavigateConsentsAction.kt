package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Action qui ouvre l'ecran des consentements.
 *
 * @param navController controleur utilise pour ouvrir Consents.
 */
internal class NavigateConsentsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Pushes a new Consents entry each call, and the current screen stays beneath it.
        navController.navigate(Screen.Consents.route)
    }
}
